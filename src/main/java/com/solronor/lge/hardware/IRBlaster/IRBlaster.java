package com.solronor.lge.hardware.IRBlaster;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.solronor.lge.qremote.settings.provider.QRemoteSettingsContract;
import com.solronor.uei.control.Device;
import com.solronor.uei.control.IControl;
import com.solronor.uei.control.IControlCallback;
import com.solronor.uei.control.ILearnIRStatusCallback;
import com.solronor.uei.control.IRAction;
import com.solronor.uei.control.ISetup;
import com.solronor.uei.control.ISetupReadyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The IR blaster class. See {@link #getIRBlaster(Context, IRBlasterCallback)}.
 * This class facilitates the use of QuickSet control and setup services, handles the
 * callbacks and service life-cycle related events.
 * 
 * Call {@link #close()} method to release the class functionality.
 * See {@link ResultCode} for all possible result codes returned from the functions.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public class IRBlaster
{	
	/**
	 * The flag is static, so it switches logging for every instance, and some log calls ignore it.
	 */
	protected static boolean sLog = true; //true/false turn on logging or not
	protected int mLastResult;
	
	protected Context mContext;
	protected ISetup mISetup;
	protected IControl mIControl;
	
	protected IRBlasterCallback mIRBlasterCallback;	
	
	protected MoreFuncsInitializer mMoreFuncsInitializer; //additional info setter and getter object.
	private boolean mHasValidSession;
	
    protected long mSessionId;
    
	private final int DEFAULT_IR_DURATION = 300; 
	private final int MAX_DEVICES_TO_STORE = 24; //control max device constraint.

	private int mRetries;
	
	public boolean mQSServicesReady;
	
    /** Package of the UEI control service currently in use. */
    private static String UEICONTROLPACKAGE_CURRENT;
	/** Class for interacting with the control service. */
    ServiceConnection mControlServiceConnection = new ControlServiceConnection();
    protected BroadcastReceiver mDeviceAddedReceiver;
	private SparseArray<String> mRoomsMap;
	private Device[] mDevices = null;
	
	
	public boolean mIControlInit;
	protected boolean mIControlConnected;
	
	public boolean mISetupConnected;
 
	/**
	 * Class for interacting with the setup service.
	 */
	private ServiceConnection mSetupServiceConnection = new SetupServiceConnection();

	IControlCallback mIControlCallback;
	ILearnIRStatusCallback mILearnIRStatusCallback;
	public ISetupReadyCallback mIServicesReadyCallback;
	
	 /**
     * Deprecated no-argument constructor; it does not bind any services.
     */
    @Deprecated
	public IRBlaster() {
	    Log.d("IRBlaster", "IRBlaster()");
    	mDeviceAddedReceiver = new DeviceAddedReceiver();
    	mIControlCallback = new ControlCallback();
    	mILearnIRStatusCallback = new LearnIrStatusCallback();
    	mIServicesReadyCallback = new SetupReadyCallback();
    	mSessionId = 0;
    	mRetries = 0;
    	mQSServicesReady = false;
    	mIControlConnected = false;
    	mIControlInit = false;
		mISetupConnected = false;
		mRoomsMap = null;
    	mMoreFuncsInitializer = null;
    	mLastResult = 1; // failure
    }
	
	/**
	 * REQUIRED public constructor. 
	 * You MUST check context is valid before calling constructor.
	 * Please note, if the service is not bound, you should handle that after 
	 * {@link com.solronor.lge.hardware.IRBlaster.IRBlasterCallback#IRBlasterReady()}
	 * is called. {@link #mISetup} might be null and calling some methods might 
	 * cause crashes in the application.
	 * 
	 * This constructor should not be called explicitly. 
	 * Use 
	 * {@link #getIRBlaster(android.content.Context, IRBlasterCallback)} fabric
	 * method.
	 * 
	 * <b>Note:</b> Calling from the main thread may cause problems on the UI 
	 * or even crash the application.
	 * @param context Strong Context object.
	 * @param callback IRBlasterCallback callback to be called upon completion of binding to the services.
	 */
	protected IRBlaster(Context context, IRBlasterCallback callback) {
    	// Binding starts here, but readiness is signalled later through SetupReadyCallback and the
    	// waiter thread, not when this constructor returns.
    	if (sLog)
    		Log.d("IRBlaster", "IRBlaster(context, callback)");
		mContext = context; 
    	mMoreFuncsInitializer = new MoreFuncsInitializer();
    	mDeviceAddedReceiver = new DeviceAddedReceiver();
		mIControlCallback = new ControlCallback();
		mILearnIRStatusCallback = new LearnIrStatusCallback();
		mIServicesReadyCallback = new SetupReadyCallback();
		mSessionId = 0;
		mRetries = 0;
		mQSServicesReady = false;
		mIControlConnected = false;
		mIControlInit = false;
		mISetupConnected = false;
		mRoomsMap = null;
		mLastResult = 1; // failure
		prepareInternals(callback);
	}
    
    /**
     * The message is looked up by resource name in another installed package, so its text follows
     * that package. Each missing step only logs, and no toast is shown.
     */
    private void showIrPolicyToast() {
        String packageName = "com.example.lge.qremote";
        String resourceName = "ir_3rdapp_mdm_policy";
        Resources res = null;
        try {
            res = mContext.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            if (sLog) {
                Log.w("IRBlaster", packageName + " package can not be found, " +
                    "string resources won't be extracted.");
            }
        }
        if (res == null) {
            return;
        }
        int id = res.getIdentifier(resourceName, "string", packageName);
        if (id != 0) {
            try {
                String irPolicyRestrictedMessage = res.getString(id);
                if (irPolicyRestrictedMessage != null) {
                    if (sLog) {
                        Log.i("IRBlaster", "The resource is obtained : " + irPolicyRestrictedMessage);
                    }
                    // The senders are meant for background threads, which have no looper for a
                    // toast, so it is shown from the main thread.
                    final Context context = mContext;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, irPolicyRestrictedMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    if (sLog) {
                        Log.w("IRBlaster", "The resource string for IR policy is not found.");
                    }
                }
            } catch (Resources.NotFoundException e) {
                if (sLog) {
                    Log.i("IRBlaster", "This resource ID for IR policy is not found : " + id);
                }
            }
        } else {
            if (sLog) {
                Log.i("IRBlaster", "The resource with " + resourceName + " name is not found.");
            }
        }
    }

	/**
	 * Registers the callback, binds the control and setup services and
	 * registers the receiver for added devices.
	 * 
	 * <b>Note:</b> Calling from the main thread may cause problems on the UI 
	 * or even crash the application.
	 * @param callback IRBlasterCallback callback to be called after binding services.
	 */
	public void prepareInternals(IRBlasterCallback callback)
    {	
		registerIRBlasterReadyCallback(callback);
		
		bindServices(mContext);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.lge.qremote.action.DeviceAdded");
		mContext.registerReceiver(mDeviceAddedReceiver, filter);
    }
	    
	/**
     * Method for use of basic IR-blaster functionalities. 
     * It will check whether the application satisfies the basic criteria.
     * <b>Note:</b> Calling this function from the main thread may cause problems on the UI 
     * or even crash the application.
     * @param context context to be fed into the larger IR blaster application
     * @param callback IRBlasterCallback handler to receive results of operations
     * @return {@link com.solronor.lge.hardware.IRBlaster.IRBlaster}
     */
	public static IRBlaster getIRBlaster(final Context context, IRBlasterCallback callback)
	{
		// Null return means the check failed; any download, enable or dialog handling has already
		// been started.
		boolean isValid = isSdkSupported(context);

		if(isValid) {
			return new IRBlaster(context, callback);
		}
		else {	
			return null;
		}
	}
	
	/**
     * Get the user created device list. 
	 * 
	 * <b>Note:</b> Calling from the main thread may cause problems on the UI 
	 * or even crash the application.
     * 
     * @return Device[] array
     */
    public Device[] getDevices()
	{
    	Context context = mContext;
    	Device[] deviceArray = null;
    	if (hasValidControl()) {
    		ContentResolver cr = context.getContentResolver();
            Cursor c = null;
	    	try {
	    		String[] columns = new String[] {
    				"device_id", "device_name", "room_key"
	    		};
	    		//Query the settings provider.
	    		String selection = "device_type_name <> 'Flexible'";
	            String[] selectionArgs = null;
		        c = cr.query(
	    				QRemoteSettingsContract.DevicesColumns.CONTENT_URI_NO_ROOM, columns, selection, selectionArgs, null);
	            if (c != null && c.getCount() > 0)
	            {
	            	//store the device id and device name mapping.
	            	SparseArray<String> devNames = new SparseArray<String>(c.getCount());
	            	while (c.moveToNext()) {
	            		// SparseArray.put overwrites, so a repeated device_id keeps the last name
	            		// read.
	            		devNames.put(c.getInt(c.getColumnIndex("device_id")), 
	            				c.getString(c.getColumnIndex("device_name")));
	            	}
	            	if(sLog)
		            	Log.d("IRBlaster", "getDevices of control.");

	        		//Get all devices from control service.
	            	com.solronor.uei.control.Device[] internalDevices = mIControl.getDevices();
	            	// mLastResult records the outcome of the service getDevices call and is set
	            	// before the null check below.
	            	mLastResult = getLastResultCodeControl();
	        		if (internalDevices != null && internalDevices.length > 0) {
	        			Device[] devices = TypeConverter.convertDeviceArrayFromInternal(internalDevices);
	        			List<Device> deviceList = new ArrayList<Device>();
	        			for (Device dvc : devices) {
	        				if (dvc != null) {
	        					// check if this device has the counterpart in the providers.
	    	            		if (devNames.indexOfKey(dvc.Id) >= 0) {
	    	            			//add only user defined devices.		    	            			
	    	            			dvc.fillLocalizedName(mContext, devNames.get(dvc.Id));
		    	            		deviceList.add(dvc);
	    	            		}
	        				}
	        			}
    	            	if (sLog)
	    	            	Log.d("IRBlaster", "Obtained devices count ["+ deviceList.size() +"].");
    	            	mDevices = new Device[deviceList.size()];
    	            	mDevices = deviceList.toArray(mDevices);
	        			return mDevices;
	        		} else {
	        			return null;
	        		}
	            } else {
	            	if(sLog)
		            	Log.d("IRBlaster", "There are no items in the tblDevices.");
	            	return null;
	            }
	    	} catch (RemoteException e) {
	    		e.printStackTrace();
	        } finally {
	            if (c != null) {
	            	c.close();
	            }
	        }
    	} else if (sLog) {
        	Log.w("IRBlaster", "getDevices failed, invalid control environment settings.");
    	}
    	return deviceArray;
	}
    
    /**
     * This function facilitate the use of UeiControl services directly. 
     * Blocking routine for use on UI thread not allowed.
     * 
     * @param carrier carrier frequency 
     * @param pattern IR pulse pattern
     * @return int: STATUS_SUCCESS, STATUS_SERVICES_NOT_READY, STATUS_FAILURE, <br>
     * STATUS_FEATURE_NOT_SUPPORTED, STATUS_INVALID_ARGUMENTS, STATUS_INVALID_APPKEY
     */
	public int sendIRPattern(int carrier, int[] pattern) {
		// As in sendIR, a control that is not ready returns failure without any service call.
		if (!hasValidControl()) {
			mLastResult = 1;
			return mLastResult;
		}
		try {
			mLastResult = ResultCodeConverter.matchToExternalResultCode(
					mIControl.sendIRPattern(carrier, pattern));
			
			// 18 is compared after conversion, so it is an external result code.
			if (mLastResult == 18) { // IR use restricted by policy
			    showIrPolicyToast();
			}
			Log.d("IRBlaster", "Send IR Pattern: " + mLastResult + " - " + ResultCode.getString(mLastResult));
		} catch (RemoteException e) {
			mLastResult = 1;
			e.printStackTrace();
		}
		return mLastResult;
	}
	
    /**
     * Sends the IR signature to the setop.
     * Blocking routine for use on UI thread not allowed.
     *
     * @param action IRAction of the element to send
     * @return int: STATUS_SUCCESS, STATUS_SERVICES_NOT_READY, STATUS_FAILURE, <br>
     * STATUS_FEATURE_NOT_SUPPORTED, STATUS_INVALID_ARGUMENTS, STATUS_INVALID_APPKEY
     */
	public int sendIR(IRAction action)
	{
		// Starting at 1 means a control that is not ready returns failure without any service
		// call, and a RemoteException also leaves it at 1.
		mLastResult = 1;
		
		try {
            if (hasValidControl()) {
                mLastResult = mIControl.sendIR(TypeConverter.convertIrActionToInternal(action));
                mLastResult = ResultCodeConverter.matchToExternalResultCode(mLastResult);
                if (mLastResult == 18) { // IR use restricted by policy
                    showIrPolicyToast();
                }
            }
            if (sLog)
                Log.d("IRBlaster", "IR sent, result: " + getResultCodeString(mLastResult));
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.e("IRBlaster", "Send IR failed: " + e.getMessage());
		}

		return mLastResult;
	}
	
    /**
     * Stop the sending IR repeat signal to the setop.
     * Blocking routine for use on UI thread not allowed.
     *
     * @return int: STATUS_SUCCESS, STATUS_SERVICES_NOT_READY, STATUS_FAILURE, <br>
     * STATUS_FEATURE_NOT_SUPPORTED, STATUS_INVALID_ARGUMENTS, STATUS_INVALID_APPKEY
     */
	public int stopIR()
	{
		// Same defaulting as sendIR: 1 is returned unless the service answers.
		mLastResult = 1;
		
        try {
            if (hasValidControl()) {
                mLastResult = mIControl.stopIR();
                mLastResult = ResultCodeConverter.matchToExternalResultCode(mLastResult);
            }
            if (sLog)
                Log.d("IRBlaster", "IR stopped, result: " + getResultCodeString(mLastResult));
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("IRBlaster", "Stop IR failed: " + e.getMessage());
        }

		return mLastResult;
	}
	
	

	/**
	 * Register the learn IR service status callback so that you can be notified of when some status
	 * change occurred on learning IR signal.
	 * 
	 * @throws RemoteException
	 */
	public void registerLearnIrStatusCallback() throws RemoteException {
        if (hasValidSession()) {
            mISetup.registerLearnIRStatusCallback(mILearnIRStatusCallback);
        }
	}
	
	/**
	 * This method returns the simple string message for the corresponding result code.
	 * 
	 * @param resultCode The integer constant to be translated.
	 * @return String value
	 */
	public String getResultCodeString(int resultCode) {		
		return ResultCode.getString(resultCode);		
	}
	
	/**
	 * Gets the last result code from the control service. If the value is {@link ResultCode#SUCCESS}
	 * then the last operation was error free, otherwise it can be addressed respectively.
	 * 
	 * @return The integer constant to be translated with {@link #getResultCodeString(int)}
	 */
	public int getLastResultCodeControl() {
		// Returns 1 (failure) when control is not ready or the call fails.
		try {
            if (hasValidControl()) { 
                return ResultCodeConverter.matchToExternalResultCode(mIControl.getLastResultcode());
            }
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.e("IRBlaster", "getLastResultcode() failed: " + e.getMessage());
		}
		return 1;
	}
	
	/**
	 * Gets the last result code from the setup service. If the value is {@link ResultCode#SUCCESS}
	 * then the last operation was error free, otherwise it can be addressed respectively.
	 *  
	 * @return The integer constant to be translated with {@link #getResultCodeString(int)}
	 */
	public int getLastResultCodeSetup() {
		// Unlike getLastResultCodeControl, this returns the raw setup code without passing it
		// through ResultCodeConverter.
		try {
            if (hasValidSession()) {
                return mISetup.getLastResultcode();
            }
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * The required function to stop using the IRBlaster. 
	 * Call this when you are finished with the IRBlaster.
	 */
	public void close()
	{
		try {
			if(mIControl!=null) {
				unregisterCallback(mIControlCallback);
			}
			if(mISetup != null) {
				// unregister the setup ready and learn IR status callbacks
				unregisterSetupReadyCallback(mIServicesReadyCallback);
				unregisterLearnIRStatusCallback();
			}
			if(sLog)
				Log.d("IRBlaster", "close()");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A second close, or an instance from the deprecated constructor, has no context to unbind.
		if (mContext != null) {
			unbindServices();
			unbindProServices();
		}
		// unregister device add receiver.
		if (mContext != null) {
			mContext.unregisterReceiver(mDeviceAddedReceiver);
		}
		mContext = null;
		mIRBlasterCallback = null; 
	}
	 
	/**
	 * Unregisters the control service callback.
	 * @param callback
	 * @throws RemoteException
	 */
	public void unregisterCallback(IControlCallback callback) throws RemoteException
	{
	    if (hasValidControl())
	        mIControl.unregisterCallback(callback);
	}
	
	public void unregisterSetupReadyCallback(ISetupReadyCallback callback) throws RemoteException
	{
	    if (hasValidSession())
	        mISetup.unregisterSetupReadyCallback(callback);
	}
	
	public void unregisterLearnIRStatusCallback() throws RemoteException {
        if (hasValidSession()) {
            mISetup.unregisterLearnIRStatusCallback(mILearnIRStatusCallback);
        }
	}
	
    // provide convenience class to supply the dismiss message
    static class DismissClickListener implements DialogInterface.OnClickListener {
        /**
         * Positive buttons dismiss an AlertDialog on their own, so nothing is left to do here.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            return;
        }
    }

    // Make sure we can use the IR blaster service on this system
    public static boolean isSdkSupported(Context context)
    {
        
        if (!isInstalledApp(context, "com.example.lge.qremote")) {
            Intent intent = new Intent("com.example.lge.appbox.commonservice.update");
                intent.setComponent(new ComponentName("com.example.lge.appbox.client",
                        "com.example.lge.appbox.service.AppBoxCommonService"));
                intent.putExtra("packagename", "com.example.lge.qremote");
                intent.putExtra("type","download");
                context.startService(intent);
            return false;
        }
        else if (isDisabledApp(context, "com.example.lge.qremote")) {
            Intent intent = new Intent("com.example.lge.appbox.commonservice.update");
            intent.setComponent(new ComponentName("com.example.lge.appbox.client",
                    "com.example.lge.appbox.service.AppBoxCommonService"));
            intent.putExtra("packagename", "com.example.lge.qremote");
            intent.putExtra("type","enable");
            context.startService(intent);
            return false;
        }

        // Identify the package we can use on this system
        UEICONTROLPACKAGE_CURRENT = IrBlasterVersion.getPackageName(context);

        // The package is stored in a static field, so every instance binds to the package resolved
        // by the latest call.
        if(UEICONTROLPACKAGE_CURRENT != null)
            return true;

                // This path shows a dialog, so the context and thread must be able to display one.
                String device = android.os.Build.MODEL;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(device);

                IRBlaster irBlaster = new IRBlaster();

                alertDialogBuilder
                .setMessage(Html.fromHtml("<b>QuickSetSDK is not installed</b>"))
                .setCancelable(false)
                .setPositiveButton(Html.fromHtml("<b>OK</b>"), new DismissClickListener());

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                return false;
    }// end isSdkSupported(context)

    public void registerIRBlasterReadyCallback(IRBlasterCallback irBlasterListener){
                mIRBlasterCallback = irBlasterListener;
    }

    /**
     * Returns 0 when there is no valid session; mSessionId uses 0 the same way.
     */
    public long getSession() throws RemoteException {
        if (hasValidSession()) {
            return mISetup.getSession();
        }
        return 0;
    }

    class ServicesReadyWaiter extends Thread {
        private static final long TIMEOUT_MS = 10000L; // 10s
        private static final long WATCHDOG_PERIOD_MS = 50L;

        /**
         * Polls every 50 ms for at most 10 s, which is about 200 passes. IRBlasterReady fires
         * once, only when all four flags are true. On time-out, exception or a missing package
         * nothing is reported to the callback. mIRBlasterCallback must be set before this thread
         * runs.
         */
        @Override
        public void run() {
            final long stamp0 = System.currentTimeMillis();

            boolean controlPresent = false;
            // check if service is installed on device
            try {
                mContext.getPackageManager().getPackageInfo(getUeiControlPackage(),
                        PackageManager.GET_ACTIVITIES);
                controlPresent = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Service not installed on the device.
            }

            if (controlPresent) {
                try {
                    // A RemoteException thrown from the session check here ends the waiter before
                    // the loop, so no ready callback follows.
                    registerLearnIrStatusCallback();
                    // Watchdog loop - exit either on complete state, or on time-out if anything went wrong
                    while (System.currentTimeMillis() - stamp0 < TIMEOUT_MS) {
                        if (sLog) {
                            Log.d("IRBlaster", "Setup service ready [" + mQSServicesReady +
                                    "] and connected [" + mISetupConnected + "].");
                            Log.d("IRBlaster", "Control service connected [" + mIControlConnected +
                                    "] and initialized [" + mIControlInit + "].");
                        }
                        // stopIR works as a probe of the control service. A converted result of 0
                        // is the only thing that sets mIControlInit.
                        int resultCode = stopIR();
                        if (resultCode == 0) {
                            mIControlInit = true;
                        }
                        if (mISetupConnected && mIControlConnected && mQSServicesReady && mIControlInit) {
                            // All subsystems are ready - go for the callback.
                            mIRBlasterCallback.IRBlasterReady();
                            return;
                        }
                        Thread.sleep(WATCHDOG_PERIOD_MS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (sLog)
                    Log.e("IRBlaster", "No IR blaster SDK found.");
            }
            // In case of time-out or exception - do nothing!
        }
    }

    protected static String getUeiControlPackage(){
    	return UEICONTROLPACKAGE_CURRENT;    	
    }
    
    protected static String getUeiControlServiceName(){
    	return "com.example.uei.control.Service";
    }
    
	/**
	 * Both intents target the same service class in the package chosen by isSdkSupported and
	 * differ only by action. That package field is static and stays null until isSdkSupported
	 * succeeds. Binders are nulled first so validity checks fail until the connection callbacks
	 * run.
	 */
	public void bindServices(Context context){
		Intent intent;

		//bind the control services
		mIControl = null;
		intent = new Intent("com.example.uei.control.IControl");
		intent.setClassName(getUeiControlPackage(), getUeiControlServiceName());
		context.bindService(intent, mControlServiceConnection, Context.BIND_AUTO_CREATE);

		//bind the setup services
		mISetup = null;
		intent = new Intent("com.example.uei.control.ISetup");
        intent.setClassName(getUeiControlPackage(), getUeiControlServiceName());
        context.bindService(intent, mSetupServiceConnection, Context.BIND_AUTO_CREATE);

        if(sLog)
        	Log.d("IRBlaster", "IRBlaster bindServices() ");
	}
		
	public void unbindServices(){
		if(sLog)
			Log.d("IRBlaster", "IRBlaster unbind control services...");
		
		// Requires mContext; close() calls this before clearing it.
		mContext.unbindService(mControlServiceConnection);
		mIControlConnected = false;
		mIControl = null;
	}
	
	public void unbindProServices(){
		if(sLog)
			Log.d("IRBlaster", "IRBlaster unbind setup services...");
		
		mContext.unbindService(mSetupServiceConnection);
		mISetupConnected = false;
		mISetup = null;
	}
	
	/**
	 * Both services are rebound, not only the one that dropped.
	 */
	public void handleServicesDisconnected()
	{
		this.bindServices(mContext);		
		this.isInitialized(); 
	}
	
	/**
	 * Each call starts an independent waiter thread, and every one that sees all flags set calls
	 * IRBlasterReady.
	 */
	public void isInitialized() {	
		Thread thread = new ServicesReadyWaiter();
	    thread.start();
	}	
	
	/**
	 * The token comes from MoreFuncsInitializer, and false covers both an invalid session and a
	 * RemoteException.
	 */
	public boolean activateQuicksetService(){
		try {
            if (hasValidSession()) {
                return mISetup.activateQuicksetService(mMoreFuncsInitializer.getMoreFuncsToken());
            }
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * This is one of Secure concept implementation.
	 * Please call before the intent actions by AIDL use in Secure model.
	 * 
	 * If it's fine to go, mHasValidSession will be true.
	 * @return true/false
	 * @throws RemoteException
	 */
    public boolean hasValidSession() throws RemoteException {
        mHasValidSession = false;
        if (sLog)
            Log.d("IRBlaster","has ValidSession() start");

        if (mMoreFuncsInitializer == null) {
            mMoreFuncsInitializer = new MoreFuncsInitializer();
        }
        if (mMoreFuncsInitializer != null && mMoreFuncsInitializer.getMoreFuncsToken() != null) { // the session token has been initialized.
            if (mISetup != null) {
                int result = mISetup.validateSession(mSessionId);
                if (result != 0) {
                    if (sLog)
                        Log.e(IRBlaster.class.getSimpleName(), "Invalid session result: " + result);

                    // A result of 6 fetches a new session id, and a returned id of 0 counts as
                    // failure. mISetup.getSession is called directly because getSession() on this
                    // class would re-enter this method.
                    if (result == 6) {
                        if (sLog)
                            Log.i("IRBlaster", "Renew setup session.");
                        mSessionId = mISetup.getSession();
                        if (mSessionId != 0) {
                            mHasValidSession = true;
                        } else {
                            throw new RemoteException("IRBlaster not ready");
                        }
                    } else if (result == 9) {
                        // retry the validation up to three times
                        if (mRetries >= 3) {
                            mRetries = 0; // reset the retry counter
                            throw new RemoteException("IRBlaster not ready");
                        }
                        // Each pass blocks the calling thread for one second and then recurses.
                        // mRetries is shared across calls and goes back to zero when it reaches
                        // three or when validation succeeds. From zero that means three sleeps,
                        // about 3 s, before the throw, which is one reason these calls must stay
                        // off the UI thread.
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mRetries++;
                        return hasValidSession();
                    } else if (result == -1) {
                        // mISetup.activateQuicksetService is called directly because
                        // activateQuicksetService() on this class would re-enter this method.
                        if (mISetup.activateQuicksetService(mMoreFuncsInitializer.getMoreFuncsToken())) {
                            if (sLog)
                                Log.d("IRBlaster", "Blaster activated.");
                            mHasValidSession = true;
                        } else {
                            if (sLog)
                                Log.e("IRBlaster", "Failed to activate blaster. ");
                            throw new RemoteException("IRBlaster not ready");
                        }
                    } else {
                        throw new RemoteException("IRBlaster not ready");
                    }
                } else {
                    mRetries = 0;
                    mHasValidSession = true;
                }
            } else {
                handleServicesDisconnected();
            }
        } else {
            if (sLog)
                Log.w("IRBlaster","Additional functionalities are not initialized to support setup operations.");
        }
        return mHasValidSession;
    }

    /* Check whether the particular package exists in the device or not */
    private static boolean isInstalledApp(Context context, String packageName) {
        boolean result_info = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            result_info = true;
        }
        catch(PackageManager.NameNotFoundException err) {
            result_info = false;
        }
        return result_info;
    }

    /* Check whether the particular app is disabled or not */
    private static boolean isDisabledApp(Context context, String packageName) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (app.enabled) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
    /**
     * Both conditions are needed because bindServices nulls mIControl without clearing
     * mIControlConnected.
     */
    private boolean hasValidControl() {
        return mIControl != null && mIControlConnected;
    }
	
    /** Class for interacting with the control service. */
    class ControlServiceConnection implements ServiceConnection {

		/**
		 * The fields are cleared before rebinding and starting a new waiter, so the waiter reports
		 * ready only after onServiceConnected and a fresh stopIR probe.
		 */
		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (sLog)
				Log.d("IRBlaster", "IControl disconnected");
			mIControl = null;
			mIControlConnected = false;
			mIControlInit = false;
			handleServicesDisconnected();
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (sLog)
			Log.d("IRBlaster", "IControl Connected");
			mIControl = new IControl(service);
			mIControlConnected = true;
			try {
				mIControl.registerCallback(mIControlCallback);
			} catch (RemoteException e) {
				Log.e("IRBlaster", e.getMessage());
				e.printStackTrace();
			}
		}	
    }
    
    class ControlCallback implements IControlCallback {
		@Override
		public IBinder asBinder() {
			return null;
		}

    }
        
	
    /** 
     * Class for interacting with the setup service. 
     */
    class SetupServiceConnection implements ServiceConnection {
 
			@Override
			public void onServiceDisconnected(ComponentName name) {
				if (sLog)
					Log.d("IRBlaster", "ISetup disconnected.");
				// Clearing mQSServicesReady forces a fresh QSSetupIsReady before the waiter
				// reports ready again. This path does not rebind; the setup binder returns through
				// a control disconnect or through hasValidSession seeing a null mISetup.
				mISetupConnected = false;
	            mQSServicesReady = false;
				mISetup = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (sLog)
					Log.d("IRBlaster", "Connect setup service...");
				try {
					// mISetup must be assigned before getSession(), because the session check
					// inside it returns 0 while mISetup is null. Any exception here is only
					// logged, so the ready callback may stay unregistered and the waiter then
					// times out.
					mISetup = new ISetup(service);
	                mISetupConnected = true;
	                mSessionId = getSession();
	                mLastResult = getLastResultCodeSetup();
	                if (sLog)
	                    Log.i("IRBlaster", "Setup service session ID obtained ["+ mSessionId +"].");				
					mISetup.registerSetupReadyCallback(mIServicesReadyCallback);
	                if (sLog)
	                    Log.d("IRBlaster", "HW ready callback registered.");					
	                
				} catch (Exception exc) {
		            if(sLog)
		            Log.d("IRBlaster", exc.toString());
				}
			}

    }
    
    /**
     * This arrives on a binder thread. A non-zero converted status reports failure, but
     * activation, the ready flag and the waiter still run afterwards.
     */
    class SetupReadyCallback extends ISetupReadyCallback.Stub {
        @Override
        public void QSSetupIsReady(int StatusCode) {
            try {
                if (sLog)
                    Log.d("IRBlaster","QS SDK Services callback: StatusCode = "+ StatusCode);

                int resultCode = ResultCodeConverter.matchToExternalResultCode(StatusCode);

                if (mIRBlasterCallback != null && resultCode != 0) {
                    mIRBlasterCallback.failure(resultCode);
                }

                boolean result = activateQuicksetService();
                mLastResult = getLastResultCodeSetup();
                if (sLog)
                    Log.d("IRBlaster","Activate quicksetservices " + result + " : " + mLastResult);

                // successfully called back!
                mQSServicesReady = true;

                // The HW ready callback is no longer needed.
                if (sLog)
                    Log.d("IRBlaster","Unregistering ISetupReadyCallback...");
                // Unregistering here keeps a later ready notification from starting another
                // waiter. isInitialized() then starts the thread that decides when to call
                // IRBlasterReady.
                mISetup.unregisterSetupReadyCallback(mIServicesReadyCallback);
                if (sLog)
                    Log.d("IRBlaster", "HW ready callback unregistered.");

                isInitialized();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    class DeviceAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // -1 is the default used when the extra is absent, so only intents that carry an
                // id are forwarded.
                int deviceId = intent.getIntExtra("openSdkDeviceId", -1);
                if (deviceId != -1) {
                    Log.i("IRBlaster", "Broadcast received, added device ID broad = " + deviceId);
                    if (null != mIRBlasterCallback){
                        mIRBlasterCallback.newDeviceId(deviceId);
                    } else {
                        Log.e("IRBlaster", "IRBlasterCallback is not registered.");
                    }
                } else {
                    Log.e("IRBlaster", "Broadcast received, wrong device ID.");
                }
            }
        }
    }
    
    /**
     * learnIRReady is ignored. learnIRCompleted is forwarded and needs mIRBlasterCallback to be
     * set.
     */
    class LearnIrStatusCallback extends com.solronor.uei.control.ILearnIRStatusCallback.Stub {
        @Override
        public void learnIRReady(int result) throws RemoteException {
        }

        @Override
        public void learnIRCompleted(int result) throws RemoteException {
            if(sLog)
                Log.d("IRBlaster", "learnIRCompleted  ReadyCallback...");
            mIRBlasterCallback.learnIRCompleted(result);
        }
    }
    
} // end IRBlaster class
