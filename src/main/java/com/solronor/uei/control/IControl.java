/*
 * Client-side proxy that calls a remote control service through a raw IBinder, one transaction per
 * method. Each call obtains request and reply Parcels, writes the interface token, transacts with
 * a fixed code, lets readException surface a reported error, reads the result, and recycles both
 * parcels in finally. Errors are caught and logged, not thrown, so callers get defaults instead: 1
 * for int results and null for getDevices, the same as when the binder is null.
 */
package com.solronor.uei.control;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class IControl {
	/**
	 * Set once by the constructor; every method checks it for null before transacting.
	 */
	private IBinder _controlService = null;
	
	public IControl(IBinder service) {
		_controlService = service;
	}


	/**
	 * Follows the generated-binder convention: a flag of 1 followed by the IRAction's own fields,
	 * or 0 for a null action, so the service can tell the cases apart.
	 */
	public int sendIR(IRAction ir) throws RemoteException {
		
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		int result = 1;

		if (_controlService != null) {
			try {
				String token = "com.example.uei.control.IControl";
				_data.writeInterfaceToken(token);
				if (ir != null) {
					_data.writeInt(1);
					ir.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				
				// The code must equal the service's number for this call; flags 0 makes it a
				// blocking two-way call.
				_controlService.transact(1, _data, _reply, 0);
				// Must come first: it consumes the reply's status header and rethrows a reported
				// failure before the int is read.
				_reply.readException();
				result = _reply.readInt();

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "IControl.sendIR error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		return result;
	}
	
	public int stopIR() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int result = 1;
		if (_controlService != null) {
			try {
				String token = "com.example.uei.control.IControl";
				_data.writeInterfaceToken(token);
				_controlService.transact(4, _data, _reply, 0);
				_reply.readException();
				result = _reply.readInt();

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "IControl.stopIR error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		return result;
	}
	
	public Device[] getDevices() throws RemoteException {
		
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		Device[] result = null;

		if (_controlService != null) {
			try {
				String token = "com.example.uei.control.IControl";
				_data.writeInterfaceToken(token);
				_controlService.transact(8, _data, _reply, 0);
				_reply.readException();
				// The reply holds a length then each Device in writeToParcel's layout, rebuilt
				// through Device.CREATOR; a length of -1 gives null.
				result = _reply.createTypedArray(Device.CREATOR);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "IControl.getDevices error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		return result;
	}
	
	public void registerCallback(IControlCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		if (_controlService != null) {
			try {
				String token = "com.example.uei.control.IControl";
				_data.writeInterfaceToken(token);
				// A null callback is sent as a null binder.
				_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
				_controlService.transact(11, _data, _reply, 0);
				_reply.readException();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "IControl.registerCallback error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
	
	public void unregisterCallback(IControlCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		if (_controlService != null) {
			try {
				String token = "com.example.uei.control.IControl";
				_data.writeInterfaceToken(token);
				_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
				_controlService.transact(12, _data, _reply, 0);
				_reply.readException();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "IControl.unregisterCallback error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
	
	/**
	 * Returns the service's int reply, or 1 on failure or a null binder, the same default as the
	 * other int methods.
	 */
	public int getLastResultcode() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int result = 1;
		if (_controlService != null) {
			try {
				String token = "com.example.uei.control.IControl";
				_data.writeInterfaceToken(token);
				_controlService.transact(13, _data, _reply, 0);
				_reply.readException();
				result = _reply.readInt();

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "IControl.getLastResultcode error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		return result;
	}
	


	/**
	 * The repeat count precedes the pattern; writeIntArray writes the length then each value, or
	 * -1 alone for a null array.
	 */
	public int sendIRPattern(int repeat_count, int[] pattern) throws RemoteException {

		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		int result = 1;

		if (_controlService != null) {
			try {
				String token = "com.example.uei.control.IControl";
				_data.writeInterfaceToken(token);
				_data.writeInt(repeat_count);
				_data.writeIntArray(pattern);

				_controlService.transact(16, _data, _reply, 0);
				_reply.readException();
				result = _reply.readInt();

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "IControl.sendIR error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		return result;
	}
	
	
	
}
