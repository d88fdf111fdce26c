/*
 * Receives a setup-ready status: Stub checks the interface token and turns transaction code 1 into
 * a QSSetupIsReady call on a subclass. ISetup.registerSetupReadyCallback hands the Stub's binder
 * to the service.
 */
package com.solronor.uei.control;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISetupReadyCallback extends IInterface {
		void QSSetupIsReady(int status) throws RemoteException;

		abstract class Stub extends Binder implements ISetupReadyCallback
		{
			private static final String DESCRIPTOR = "com.example.uei.control.ISetupReadyCallback";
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
					case 1: {
						// enforceInterface throws when the caller's token differs from DESCRIPTOR,
						// so QSSetupIsReady runs only for matching requests.
						data.enforceInterface(DESCRIPTOR);
						int _result = data.readInt();
						this.QSSetupIsReady(_result);
						
						return true;
					}
				}
				return super.onTransact(code, data, reply, flags);
			}
		}
}
