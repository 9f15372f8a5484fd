/*
 * Carries display-property calls across a binder. A caller in another process gets a Proxy from
 * Stub.asInterface, and each Proxy method packs the interface token and one argument into a Parcel
 * and sends it under a fixed transaction code. In the serving process, Stub.onTransact checks the
 * token, reads the argument and calls the matching abstract setter, which a subclass implements.
 * Both sides must agree on the descriptor string and on the order of the transaction codes. Each
 * call waits for the reply, and an exception reported in that reply is rethrown on the caller.
 */
package ipc;

/**
 * The phone's display system service (bound by the action of the same name): each call sets one display property.
 * Written as the aidl tool writes an interface: callers on the far side of a binder go through
 * {@link Stub#asInterface}, which hands back the service object itself when it lives in this process.
 */
public interface DoroDisplayProperties extends android.os.IInterface {
    /**
     * The interface fixes only the type of each value; neither Proxy nor Stub checks a range.
     */
    void setNightMode(int value) throws android.os.RemoteException;
    void setDisplayInverted(int value) throws android.os.RemoteException;
    void setBacklightEnabled(int value) throws android.os.RemoteException;
    void setDisplayRotation(int value) throws android.os.RemoteException;
    void setScreenScale(float value) throws android.os.RemoteException;
    void setScreenTimeout(int value) throws android.os.RemoteException;
    void setColorTemperature(int value) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements DoroDisplayProperties {
        /**
         * Written into every request by the Proxy and checked by enforceInterface in onTransact.
         * It is also the key under which a Stub registers itself, which is how asInterface finds a
         * local object.
         */
        private static final String DESCRIPTOR = "com.valsalia.systemservices.IDoroDisplayProperties";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow the order of the methods. A caller and
         * a service built with a different order would run the wrong setter: for example, code +4
         * is always read as a float for setScreenScale.
         */
        static final int TRANSACTION_setNightMode = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setDisplayInverted = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setBacklightEnabled = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setDisplayRotation = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setScreenScale = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setScreenTimeout = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setColorTemperature = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;

        /**
         * attachInterface makes queryLocalInterface(DESCRIPTOR) on this binder return this object,
         * which lets asInterface skip the Proxy within the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder lives in this process and carries this
         * descriptor, it returns the Stub itself, so calls are plain method calls. Otherwise it
         * returns a new Proxy that marshals each call.
         */
        public static DoroDisplayProperties asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DoroDisplayProperties) {
                return (DoroDisplayProperties) local;
            }
            return new Proxy(obj);
        }

        /**
         * A Stub is its own binder, so what asBinder hands to another process is the object whose
         * onTransact runs the setters.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // INTERFACE_TRANSACTION answers a descriptor query with the descriptor. Each known
            // code reads exactly what the Proxy wrote, in the same order. Unknown codes go to
            // Binder.onTransact, which handles the system's own codes.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setNightMode:
                    // enforceInterface reads the token before anything else and throws
                    // SecurityException if it is not DESCRIPTOR, so a parcel meant for another
                    // interface is refused before its argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    setNightMode(data.readInt());
                    // Written only after the setter returns; the Proxy's readException expects
                    // this header first in the reply.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setDisplayInverted:
                    data.enforceInterface(DESCRIPTOR);
                    setDisplayInverted(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setBacklightEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    setBacklightEnabled(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setDisplayRotation:
                    data.enforceInterface(DESCRIPTOR);
                    setDisplayRotation(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setScreenScale:
                    data.enforceInterface(DESCRIPTOR);
                    // Stays readFloat to match the Proxy's writeFloat for this code; reading an
                    // int here would yield the float's raw bits.
                    setScreenScale(data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setScreenTimeout:
                    data.enforceInterface(DESCRIPTOR);
                    setScreenTimeout(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setColorTemperature:
                    data.enforceInterface(DESCRIPTOR);
                    setColorTemperature(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The caller's side: it holds the remote binder and turns each method call into one
         * transact.
         */
        private static class Proxy implements DoroDisplayProperties {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, so passing this object on hands over the service's
                // binder rather than the proxy.
                return remote;
            }

            @Override
            public void setNightMode(int value) throws android.os.RemoteException {
                // Both parcels come from Parcel's pool and are returned in finally in every case,
                // including a RemoteException from transact or an exception rethrown by
                // readException.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // Token first, argument second: the same order in which onTransact reads them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    // Flags 0 makes the call two-way, so this thread blocks until the service has
                    // replied.
                    remote.transact(TRANSACTION_setNightMode, data, reply, 0);
                    // Rethrows an exception the service side wrote into the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDisplayInverted(int value) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    remote.transact(TRANSACTION_setDisplayInverted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setBacklightEnabled(int value) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    remote.transact(TRANSACTION_setBacklightEnabled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDisplayRotation(int value) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    remote.transact(TRANSACTION_setDisplayRotation, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setScreenScale(float value) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeFloat pairs with readFloat in onTransact; the other setters all write
                    // an int.
                    data.writeFloat(value);
                    remote.transact(TRANSACTION_setScreenScale, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setScreenTimeout(int value) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    remote.transact(TRANSACTION_setScreenTimeout, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setColorTemperature(int value) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    // The last code, FIRST_CALL_TRANSACTION + 6; a method added to the interface
                    // would take the next code on both sides.
                    remote.transact(TRANSACTION_setColorTemperature, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
