/*
 * Drives an infrared service in another app package through the platform Messenger protocol. start
 * launches and binds the service. Once it connects, the connection callback records the service's
 * Messenger, marks the link bound, registers this client and tells the caller's Handler with
 * message 8. transmitIRCmd and sendMessageToService then send commands carrying replyTo, so
 * replies reach IncomingHandler, which forwards transmit, learn, cancel and discard results to the
 * caller's Handler unchanged. stop unregisters, unbinds and stops the service; mIsBound,
 * mBindRequested and mService are the shared state guarding each step.
 */
package com.solronor.htc.circontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.solronor.htc.htcircontrol.HtcIrData;

import java.util.UUID;

public class CIRControl {

    public String TAG_DEBUG="CIRControl";

    private Context mContext = null;
    private Handler mHandler = null;
    /**
     * True only between onServiceConnected and an unbind or disconnect; sendMessageToService and
     * transmitIRCmd check it, so commands fail until the service has actually connected.
     */
    public boolean mIsBound = false;
    // True from bindService until unbindService, whether or not the service has connected.
    private boolean mBindRequested = false;
    public Messenger mService = null;

    private ServiceConnection mConnection = new CirServiceConnection();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * CIRControl must be created on a thread with a Looper, such as the main thread, and replies
     * are handled there.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler());

    /**
     * With a null context both fields stay null, even if a handler is passed; start and stop then
     * only log, and transmitIRCmd returns null.
     */
    public CIRControl(Context context, Handler handler){
        if (context != null){
            mContext = context;
            mHandler = handler;
        }
    }

    public boolean isStarted(){
        return mIsBound;
    }

    public void start(){
        if (mContext != null && !mIsBound){
            startCIRService();
            doBindService();
        } else {
            Log.e(TAG_DEBUG, "Cannot start because null context or is bound already!");
        }
    }

    /**
     * Unregisters and unbinds before stopping, so after this call both the bind and the start are
     * released, which the platform needs before it destroys a service that is both started and
     * bound.
     */
    public void stop(){
        if (mContext == null){
            Log.e(TAG_DEBUG, "Cannot stop because null context!");
            return;
        }

        doUnbindService();
        stopCIRService();
    }

    public UUID transmitIRCmd(HtcIrData cmd, boolean drop){
        if (mContext != null && mIsBound){
            // Locks on this object so concurrent callers build and send their requests one at a
            // time.
            synchronized (this){
                Bundle bundle = new Bundle();
                bundle.putSerializable("Command", cmd);
                // The random id travels under "RID" so a reply can be matched to this request.
                // Callers get null instead when not bound or when the request could not be sent.
                UUID rid = UUID.randomUUID();
                bundle.putSerializable("RID", rid);
                Log.w(TAG_DEBUG, "Control(L&S): UUID=" + rid);
                Log.w(TAG_DEBUG, "transmitIRCmd: drop=" + drop + " {" + cmd.getRepeatCount() + " and " + cmd.getFrequency() + " and " + cmd.getFrame().length + "}");
                bundle.putBoolean("Drop", drop);
                // 4: transmit request
                return sendMessageToService(4, bundle) ? rid : null;
            }
        } else {
            Log.e(TAG_DEBUG, "Cannot transmitIRCmd because null context or not bound yet!");
            return null;
        }
    }

    private void startCIRService(){
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName("com.example.htc.cirmodule", "com.example.htc.cirmodule.CIRControlService");
        Log.w(TAG_DEBUG, "StartCIRService");
        mContext.startService(serviceIntent);
    }

    private void stopCIRService(){
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName("com.example.htc.cirmodule", "com.example.htc.cirmodule.CIRControlService");
        Log.w(TAG_DEBUG, "StopCIRService");
        mContext.stopService(serviceIntent);
    }

    /**
     * Returns true only when the message was handed to the service's Messenger; it says nothing
     * about whether the service acted on it.
     */
    public boolean sendMessageToService(int type, Bundle bundle) {
        if (!mIsBound){
            Log.e(TAG_DEBUG, "sendMessageToService: mIsBound false");
            return false;
        }
        if (mService != null){

            try {
                Message msg = Message.obtain(null, type);

                if (bundle != null){
                    msg.setData(bundle);
                }
                // Without replyTo the service would have no Messenger to answer through, and no
                // reply would reach IncomingHandler.
                msg.replyTo = mMessenger;
                Log.w(TAG_DEBUG, "sendMessageToService: " + type);
                mService.send(msg);
                return true;

            } catch (RemoteException e) {
                // The message is dropped with no retry; false tells the caller.
                e.printStackTrace();
            }
        } else {
            Log.e(TAG_DEBUG, "sendMessageToService: mService null");
        }
        return false;
    }

    public void sendMessageToUI(int msgType, Bundle bundle, int arg1, int arg2){
        if (mHandler != null){
            // The message is queued on the caller's Handler, so it is processed later on that
            // Handler's thread, not inside this call.
            Message msg = Message.obtain(null, msgType, arg1, arg2);
            if (bundle != null){
                msg.setData(bundle);
            }

            Log.w(TAG_DEBUG, "sendMessageToUI: " + msgType + " and " + arg1 + " and " + arg2);
            mHandler.sendMessage(msg);
        } else {
            Log.e(TAG_DEBUG, "sendMessageToUI: mHandler null");
        }
    }

    class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // Cases 2, 1 and 6 return straight after forwarding; 7 and unknown codes also pass
            // through the base Handler, whose default does nothing.
            switch (msg.what){
                case 2:
                    Log.w(TAG_DEBUG, "Got <MSG_RET_TRANSMIT_IR>");
                    sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
                    return;

                case 1:
                    Log.w(TAG_DEBUG, "Got <MSG_RET_LEARN_IR>");
                    sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
                    return;

                case 6:
                    Log.w(TAG_DEBUG, "Got <MSG_RET_CANCEL>");
                    sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);

                    return;

                case 7:
                    Log.w(TAG_DEBUG, "Got <MSG_RET_DISCARD>");
                    sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);

                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

    public void doBindService() {
        if (mContext != null){
            Intent serviceIntent = new Intent();
            serviceIntent.setClassName("com.example.htc.cirmodule", "com.example.htc.cirmodule.CIRControlService");
            Log.w(TAG_DEBUG, "doBindService");
            mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
            mBindRequested = true;
        }
    }

    public void doUnbindService() {
        // Keyed on mBindRequested rather than mIsBound, so a binding whose service has not yet
        // connected, or has disconnected, is still released.
        if (mBindRequested) {
            // If we have received the service, and hence registered with it,
            // then now is the time to unregister.
            if (mService != null) {
                try {
                    // 2: unregister client
                    Message msg = Message.obtain(null,
                            2);
                    msg.replyTo = mMessenger;
                    Log.w(TAG_DEBUG, "doUnbindService: send unregister");
                    mService.send(msg);
                } catch (RemoteException e) {
                    // There is nothing special we need to do if the service has
                    // crashed.
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG_DEBUG, "doUnbindService: mService null");
            }

            // Detach our existing connection.
            mContext.unbindService(mConnection);
            mBindRequested = false;
            mIsBound = false;
        } else {
            Log.e(TAG_DEBUG, "doUnbindService: mIsBound false");
        }
    }

    class CirServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been
            // established; messages go to the service through a Messenger.
            mService = new Messenger(service);
            Log.w(TAG_DEBUG, "onServiceConnected register client");
            // Set before the register message because sendMessageToService refuses to send while
            // mIsBound is false.
            mIsBound = true;

            Bundle bundle = new Bundle();
            // Registration gets its own random id, which is kept nowhere in this class.
            bundle.putSerializable("RID", UUID.randomUUID());
            // 1: register client, 8: notify UI that the service is connected
            sendMessageToService(1, bundle);
            sendMessageToUI(8, null, 0, 0);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            Log.w(TAG_DEBUG, "onServiceDisconnected");
            // mBindRequested stays true, so the binding remains registered; with BIND_AUTO_CREATE
            // the platform may reconnect and call onServiceConnected again, and stop still
            // unbinds.
            mService = null;
            mIsBound = false;
        }

    }
}
