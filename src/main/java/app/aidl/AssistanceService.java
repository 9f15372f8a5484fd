/*
 * Declares a three-call binder contract (start assistance for an id, read the mode, set the mode)
 * together with both ends of the connection. Stub is the receiving end: onTransact checks the
 * interface token, dispatches on the transaction code to the abstract methods, and writes a
 * no-exception header plus any int result into the reply. asInterface returns the local object
 * when the binder lives in the same process; otherwise it wraps the binder in Proxy. Proxy writes
 * the token and an optional int, transacts, and rethrows any remote exception. Both ends must
 * agree on the codes and on the order of int reads and writes.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the phone's assistance service (com.nan.assistance/.AssistanceService), as the
 * AIDL compiler would generate it: the button's activation mode (AssistanceServiceConnector) and starting
 * the assistance of a service id (AssistanceConnector).
 */
public interface AssistanceService extends IInterface {
    /**
     * The proxy writes this token first and the stub enforces it, so a caller using a different
     * token makes enforceInterface throw before any method runs.
     */
    String DESCRIPTOR = "app.aidl.AssistanceService";

    void startAssistance(int id) throws RemoteException;

    int getMode() throws RemoteException;

    void setMode(int mode) throws RemoteException;

    abstract class Stub extends Binder implements AssistanceService {
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION, and the range check in onTransact
         * relies on that, so a new call needs the next number and a widened check.
         */
        static final int TRANSACTION_startAssistance = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getMode = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setMode = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface in
            // asInterface find it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AssistanceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process, the Stub itself is returned, so calls are plain method calls
            // with no parcels involved.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AssistanceService) {
                return (AssistanceService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only this interface's codes are token-checked; any other code falls through to the
            // Binder default unchecked.
            if (code >= TRANSACTION_startAssistance && code <= TRANSACTION_setMode) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_startAssistance:
                    startAssistance(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getMode:
                    int mode = getMode();
                    // The no-exception header must come before the int, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(mode);
                    return true;
                case TRANSACTION_setMode:
                    setMode(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AssistanceService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * A null argument writes nothing after the token, as getMode needs. On success the
             * reply is returned still open, and the caller must read it and then recycle it; the
             * request parcel is always recycled here.
             */
            private Parcel call(int code, Integer argument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (argument != null) {
                        data.writeInt(argument);
                    }
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception written by the receiving side; otherwise it consumes
                    // the header so the next read is the result.
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void startAssistance(int id) throws RemoteException {
                call(TRANSACTION_startAssistance, id).recycle();
            }

            @Override
            public int getMode() throws RemoteException {
                Parcel reply = call(TRANSACTION_getMode, null);
                int mode = reply.readInt();
                reply.recycle();
                return mode;
            }

            @Override
            public void setMode(int mode) throws RemoteException {
                call(TRANSACTION_setMode, mode).recycle();
            }
        }
    }
}
