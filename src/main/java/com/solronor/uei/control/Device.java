/*
 * Holds one remote-controlled device's identity, its key function list and a display name, and
 * carries it between processes as a Parcelable. writeToParcel and readFromParcel share one field
 * order, so DeviceCreator can rebuild each Device that IControl.getDevices receives, and a change
 * to either side must be mirrored in the other. fillLocalizedName is a separate step that sets
 * origName and transName from another installed application's string resources.
 */
package com.solronor.uei.control;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Device implements Parcelable {
	public String       Brand = "";
	public DeviceTypes  DeviceType = DeviceTypes.IRDevice;
	public String       DeviceTypeName = "";
	/**
	 * Ids of the key functions; writeToParcel rebuilds it from KeyFunctions, and readFromParcel
	 * leaves it unchanged when the parcel's count is 0.
	 */
	public int[]        Functions = null;
	public int          Id = 0;
	public List<IRFunction>	KeyFunctions = new ArrayList<IRFunction>();
	public String       Model = "";
	public String       Name = "";
	public String       Tag = "";

	/**
	 * Both stay empty until fillLocalizedName runs; origName keeps the name passed in, transName
	 * the localized form or that same name when no title matched.
	 */
	public String origName = "";
	public String transName = "";

	
	static Device placeholder = new Device();

	private static String TAG = "Device";
	
	public Device()	{
	}
	
	public Device(String name, String brand, String model, String deviceTypeName, int id, int[] functions, String tag, List<IRFunction> keyFunctions) {
		super();
		Name = name;
		Brand = brand; 
		Model = model;
		DeviceTypeName = deviceTypeName;
		Id = id;
		Functions = functions;
		Tag = tag;
		KeyFunctions = keyFunctions;
	}
	
	public static enum DeviceTypes
	{
		IRDevice,
		AirConDevice
	}
	
	protected Device(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		try
		{
			out.writeInt(Id);
			out.writeString(Name);
			// Null Brand, Model and DeviceTypeName are replaced on the object itself, so writing
			// changes this Device; Name is written as is.
			if (Brand == null) Brand = "";
			out.writeString(Brand);
			if (Model == null) Model = "";
			out.writeString(Model);
			if (DeviceTypeName == null) DeviceTypeName = "";
			out.writeString(DeviceTypeName);
			
			// An absent or empty list writes only a count of 0, and the reader then stops before
			// any array.
			if (KeyFunctions == null || KeyFunctions.size() <= 0) {
				out.writeInt(0);
			} else {
				// Functions is rebuilt first so count and ids match KeyFunctions; e.g. two
				// functions with ids 5 and 9 write count 2, then [5, 9] with writeIntArray's own
				// length prefix, then both IRFunction objects.
				updateFunctionIds();
				out.writeInt(Functions.length);
				out.writeIntArray(Functions);
				IRFunction[] a = new IRFunction[KeyFunctions.size()];
				KeyFunctions.toArray(a);
				out.writeParcelableArray(a, 0);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void readFromParcel(Parcel in) {
		try
		{
			Id = in.readInt();
			Name = in.readString();
			Brand = in.readString();
			Model = in.readString();
			DeviceTypeName = in.readString();
			int count = in.readInt();
			// The list is emptied before the count is checked, so a reused Device never keeps old
			// key functions even when the parcel holds none.
			resetKeyFunctions();
			if (count > 0) {
				Functions = new int[count];	
				// readIntArray reads its own length prefix and throws if it differs from count;
				// the outer catch then ends reading.
				in.readIntArray(Functions);
				// Function objects are read only when bytes remain; a failure here is caught
				// separately, so the fields already read are kept.
				if (in.dataAvail() > 0) {
					try {
						Parcelable[] pa = in.readParcelableArray(IRFunction.class.getClassLoader());
						if (pa != null) {
							for (Parcelable p: pa) {
								KeyFunctions.add((IRFunction) p);
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	public static final Creator<Device> CREATOR = new DeviceCreator();

	  public static class DeviceCreator implements Parcelable.Creator<Device>
	  {
	    DeviceCreator()
	    {
	    }

	    @Override
	    public Device createFromParcel(Parcel in)
	    {
	    	return new Device(in);
	    }

	    @Override
	    public Device[] newArray(int size)
	    {
	    	return new Device[size];
	    }
	  }
	  
	  private void updateFunctionIds()
	  {
		  Functions = new int[KeyFunctions.size()];
		  for (int i = 0; i < Functions.length; i++) {
			  Functions[i] = KeyFunctions.get(i).Id;
		  }
	  }

	  @Override
	  public String toString()
	  {
		  return Name;
	  }
	  
	  private void resetKeyFunctions() {
		  if (KeyFunctions == null) {
			  KeyFunctions = new ArrayList<IRFunction>();
		  } else {
			  KeyFunctions.clear();
		  }
	  }

	  /**
	   * Maps seven fixed device type strings to string resource names in another installed
	   * application and returns its text, or null when that package is missing, the type is
	   * unlisted, or the resource is absent.
	   */
	  private String getTitle(String dev_type, Context context) {
		  int resid = -1;
		  Resources resource;

		  try {
			  resource = context.getPackageManager().getResourcesForApplication("com.example.lge.qremote");
		  } catch (PackageManager.NameNotFoundException e) {
			  Log.w(TAG, "com.example.lge.qremote package can not be found, string resources won't be extracted.");
			  return null;
		  }

		  if (resource != null) {
			  if("TV".equals(dev_type)) {
				  resid = resource.getIdentifier("title_tv_chck", "string", "com.example.lge.qremote");
			  }
			  if("STB".equals(dev_type)) {
				  resid = resource.getIdentifier("title_iptv_chck", "string", "com.example.lge.qremote");
			  }
			  if("Audio".equals(dev_type)) {
				  resid = resource.getIdentifier("title_audio_chck", "string", "com.example.lge.qremote");
			  }
			  if("AirCon".equals(dev_type)) {
				  resid = resource.getIdentifier("title_aircon_chck", "string", "com.example.lge.qremote");
			  }
			  if("DVD/BD".equals(dev_type)) {
				  resid = resource.getIdentifier("title_dvd_chck", "string", "com.example.lge.qremote");
			  }
			  if("BLURAY".equals(dev_type)) {
				  resid = resource.getIdentifier("title_bluray_chck", "string", "com.example.lge.qremote");
			  }
			  if("Video Projector".equals(dev_type)) {
				  resid = resource.getIdentifier("title_projector_chck", "string", "com.example.lge.qremote");
			  }

			  // if resource is found
			  if(resid != 0) {

				  try {
					  String titleName = resource.getString(resid);
					  if (titleName != null) {
						  Log.i(TAG, "The resource is obtained : " + titleName);
						  return titleName;
					  } else {
						  Log.w(TAG, "The resource string is not found. It's the edited device name.");
					  }
				  } catch (Resources.NotFoundException e) {
					  // no such string resource; treated as no match
				  }
			  }
		  }

		  Log.d(TAG, "There is no matched title for this device { "+ dev_type + " }. Return null.");

		  return null;
	  }

	  /**
	   * Tries the whole name first, then the part before the last space; a null name leaves both
	   * fields untouched.
	   */
	  public void fillLocalizedName(Context context, String name) {
		  if (name == null) {
			  Log.w(TAG, "The device name is NULL. fillLocalizedName failed.");
			  return;
		  }

		  origName = name;
		  transName = name;
		  Log.i(TAG, "Localizing name of the device: " + name);

		  String title = getTitle(name, context);
		  if(title != null) {
			  Log.i(TAG, "Translated name of the device: " + title);
			  transName = title;
			  return;
		  }

		  // E.g. "TV 2": no title matches "TV 2", lastSpaceIdx is 2, the lookup uses "TV", and
		  // transName becomes that title plus " 2", space included; a name without a space keeps
		  // transName equal to name.
		  int lastSpaceIdx = name.lastIndexOf(" ");
		  if(lastSpaceIdx != -1) {
			  String ambiguousDevName = name.substring(0, lastSpaceIdx);
			  String numberPart = name.substring(lastSpaceIdx);

			  title = getTitle(ambiguousDevName, context);

			  if(title != null) {
				  Log.i(TAG, "Translated name of the device: " + title);
				  // Need to change to new device name
				  transName = title + numberPart;
			  }
		  } else {
			  Log.i(TAG, "The substring with the consequent number in the name is not found. Finish.");
		  }
	  } 
	  
}
