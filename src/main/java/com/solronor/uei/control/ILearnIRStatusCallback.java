/*
 * Receives learn-IR status on the service's behalf: Stub turns incoming binder transactions into
 * calls on learnIRReady and learnIRCompleted, which a subclass implements.
 * ISetup.registerLearnIRStatusCallback sends the Stub's binder.
 */
package com.solronor.uei.control;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILearnIRStatusCallback extends IInterface  {
	void learnIRReady(int status) throws RemoteException;
	void learnIRCompleted(int status) throws RemoteException;

	abstract class Stub extends Binder implements ILearnIRStatusCallback
	{
		private static final String DESCRIPTOR = "com.example.uei.control.ILearnIRStatusCallback";
		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}
		
		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				// Code 1 maps to learnIRCompleted and code 2 to learnIRReady, the reverse of
				// declaration order; nothing is written to reply.
				case 1: {
					data.enforceInterface(DESCRIPTOR);
					int _result = data.readInt();
					this.learnIRCompleted(_result);
					
					return true;
				}
				case 2: {
					data.enforceInterface(DESCRIPTOR);
					int _result = data.readInt();
					this.learnIRReady(_result);
					
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
