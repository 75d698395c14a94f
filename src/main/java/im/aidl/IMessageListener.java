/*
 * Binder plumbing for one call, onIpcMessage, which carries an int and a String under code
 * FIRST_CALL_TRANSACTION. MessageListenerStub receives it by checking the descriptor and reading
 * the int and then the String. asInterface returns a local instance directly or wraps a remote
 * binder in IpcCallbackProxy, which writes those fields in the same order and waits for the reply.
 */
package im.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMessageListener extends IInterface {
    void onIpcMessage(int type, String value) throws RemoteException;

    abstract class MessageListenerStub extends Binder implements IMessageListener {

        public MessageListenerStub() {
            // Registering itself lets asInterface return this object, without marshalling, to code
            // in the same process.
            this.attachInterface(this, "com.kf5.im.aidl.IPCCallBack");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IMessageListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.kf5.im.aidl.IPCCallBack");
            if (iin != null && iin instanceof IMessageListener) {
                return (IMessageListener) iin;
            }
            return new IpcCallbackProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Descriptor query answered without a token check.
                    reply.writeString("com.kf5.im.aidl.IPCCallBack");
                    return true;
                }
                case TRANSACTION_onIpcMessage: {
                    data.enforceInterface("com.kf5.im.aidl.IPCCallBack");
                    int _arg0;
                    // The int must be read before the String, mirroring the proxy's writes.
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onIpcMessage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class IpcCallbackProxy implements IMessageListener {

            private IBinder remote;

            IpcCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onIpcMessage(int what, String value) throws RemoteException {
                // The parcels are recycled in finally even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.IPCCallBack");
                    _data.writeInt(what);
                    _data.writeString(value);
                    remote.transact(TRANSACTION_onIpcMessage, _data, _reply, 0);
                    // Rethrows an exception reported by the receiver.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The only code in use; the stub and the proxy both refer to it.
     */
    static final int TRANSACTION_onIpcMessage = IBinder.FIRST_CALL_TRANSACTION;
}
