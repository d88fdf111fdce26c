/*
 * Client-side proxy for a setup service reached through a raw IBinder, following IControl's
 * per-call pattern: obtain parcels, write the interface token, transact with a fixed code, read
 * any reported exception, then the result, and recycle in finally. It covers session retrieval and
 * validation, a last result code, and registration of setup-ready and learn-IR status callbacks.
 * Failures are logged and turned into defaults: -1 for getSession and 1 for int results.
 */
package com.solronor.uei.control;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class ISetup {
	/**
	 * Set by the constructor; when null, each transacting method skips the call and returns its
	 * default.
	 */
	private IBinder _setupService = null;
	
	public ISetup(IBinder service) {
		_setupService = service;
	}
	

	/**
	 * Returns false without contacting the service, whatever the brand.
	 */
	public boolean activateQuicksetService(String brand) throws RemoteException {
		return false;
	}
	
	public long getSession() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		// Returned unchanged when the binder is null or the call fails, so -1 means no session was
		// obtained.
		long result = -1;
		if (_setupService != null) {
			try {
				String token = "com.example.uei.control.ISetup";
				_data.writeInterfaceToken(token);
				_setupService.transact(4, _data, _reply, 0);
				_reply.readException();
				result = _reply.readLong();

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.getSession error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		return result;
	}
	
	public int getLastResultcode() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int result = 1;
		if (_setupService != null) {
			try {
				String token = "com.example.uei.control.ISetup";
				_data.writeInterfaceToken(token);
				_setupService.transact(22, _data, _reply, 0);
				_reply.readException();
				result = _reply.readInt();

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.getLastResultcode error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		return result;
	}
	
	public int validateSession(long session) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int result = 1;
		if (_setupService != null) {
			try {
				String token = "com.example.uei.control.ISetup";
				_data.writeInterfaceToken(token);
				// The session goes as a single long; the reply's int is returned, or 1 on failure.
				_data.writeLong(session);
				_setupService.transact(24, _data, _reply, 0);
				_reply.readException();
				result = _reply.readInt();

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.validateSession error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
		return result;
	}
	
	/**
	 * Sends the callback's binder, whose Stub answers code 1 with QSSetupIsReady; a null callback
	 * is sent as a null binder.
	 */
	public void registerSetupReadyCallback(ISetupReadyCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		if (_setupService != null) {
			try {
				String token = "com.example.uei.control.ISetup";
				_data.writeInterfaceToken(token);
				_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
				_setupService.transact(26, _data, _reply, 0);
				_reply.readException();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.registerSetupReadyCallback error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}

	/**
	 * Uses its own transaction code, separate from registration's.
	 */
	public void unregisterSetupReadyCallback(ISetupReadyCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		if (_setupService != null) {
			try {
				String token = "com.example.uei.control.ISetup";
				_data.writeInterfaceToken(token);
				_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
				_setupService.transact(27, _data, _reply, 0);
				_reply.readException();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.unregisterSetupReadyCallback error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
	
	/**
	 * The binder registered here is the one whose Stub dispatches codes 1 and 2 to
	 * learnIRCompleted and learnIRReady.
	 */
	public void registerLearnIRStatusCallback(ILearnIRStatusCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		if (_setupService != null) {
			try {
				String token = "com.example.uei.control.ISetup";
				_data.writeInterfaceToken(token);
				_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
				_setupService.transact(46, _data, _reply, 0);
				_reply.readException();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.registerLearnIRStatusCallback error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}

	public void unregisterLearnIRStatusCallback(ILearnIRStatusCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		if (_setupService != null) {
			try {
				String token = "com.example.uei.control.ISetup";
				_data.writeInterfaceToken(token);
				_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
				_setupService.transact(47, _data, _reply, 0);
				_reply.readException();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.unregisterLearnIRStatusCallback error: " + e.toString());
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}
	}
	
}
