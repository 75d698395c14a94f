/*
 * Binder plumbing for a callback with eleven calls: connect takes nothing and the other ten take
 * one String, each sent under its own code counting up from FIRST_CALL_TRANSACTION.
 * MessageCallbackProxy is the receiving Binder: it registers itself under a descriptor string, and
 * onTransact checks that descriptor, reads the argument and calls the matching abstract method.
 * asInterface returns that object directly when the binder is in this process and otherwise wraps
 * it in ConnectionCallbackProxy. That wrapper writes the descriptor and argument to a Parcel,
 * makes a synchronous transact and rethrows any exception reported in the reply. Both sides must
 * use the same descriptor, codes and argument order.
 */
package im.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMessageCallback extends IInterface {
    /**
     * Left abstract: subclasses implement the eleven callback methods that onTransact dispatches
     * to.
     */
    abstract class MessageCallbackProxy extends Binder implements IMessageCallback {

        /**
         * attachInterface lets queryLocalInterface on this binder return the object itself, which
         * is how asInterface skips marshalling within one process.
         */
        public MessageCallbackProxy() {
            this.attachInterface(this, "com.kf5.im.aidl.ConnectionCallBack");
        }

        public static IMessageCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder in this process answers with its attached object, while a remote one yields
            // null here and is wrapped instead; the instanceof check stops an object of another
            // type registered under this descriptor from being cast.
            android.os.IInterface iin = obj.queryLocalInterface("com.kf5.im.aidl.ConnectionCallBack");
            if (((iin != null) && (iin instanceof IMessageCallback))) {
                return ((IMessageCallback) iin);
            }
            return new ConnectionCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The receiving object is its own binder, so handing it to another process exposes
            // these onTransact handlers.
            return this;
        }

        /**
         * Runs for each incoming call; every handled case returns true, and the reply carries only
         * the success marker because all the methods are void.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {

            switch (code) {
                // Answers a descriptor query without checking a token, so a peer can learn which
                // interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.kf5.im.aidl.ConnectionCallBack");
                    return true;
                }
                case TRANSACTION_connect: {
                    // enforceInterface reads the token the proxy wrote first and throws
                    // SecurityException if it differs from this descriptor, before any argument is
                    // read.
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    // connect carries no argument, so nothing further is read.
                    this.connect();
                    // Marks success so the proxy's readException returns without throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMessage: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    // A null String written by the sender comes back as null, so onMessage may
                    // receive null.
                    _arg0 = data.readString();
                    this.onMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAck: {
                    // The remaining cases repeat the onMessage pattern with their own codes; the
                    // String must be read in the same position the proxy wrote it.
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onAck(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRead: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onRead(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onError(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRetry: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onRetry(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onClose: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onClose(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTyping: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onTyping(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onJoin: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onJoin(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLeave: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onLeave(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // onStatus uses the highest code; a new call would take the next one,
                // FIRST_CALL_TRANSACTION + 11.
                case TRANSACTION_onStatus: {
                    data.enforceInterface("com.kf5.im.aidl.ConnectionCallBack");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling, which deals with its own
            // system codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side object for a binder in another process; each method marshals the call into a
         * Parcel and blocks on transact.
         */
        private static class ConnectionCallbackProxy implements IMessageCallback {

            /**
             * The other process's binder; every call goes through it.
             */
            private IBinder remote;

            ConnectionCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this wrapper.
                return remote;
            }

            @Override
            public void onMessage(String msgJson) throws android.os.RemoteException {
                // Both parcels come from a shared pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because the receiver's enforceInterface reads it before
                    // the argument.
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(msgJson);
                    // Flags 0 makes the call synchronous: it returns only after the other side has
                    // run onMessage and written its reply.
                    remote.transact(TRANSACTION_onMessage, _data, _reply, 0);
                    // Rethrows an exception the receiver wrote into the reply, or returns if
                    // writeNoException was written.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Same sequence as onMessage under the onAck code; changing the write order would
             * desynchronise it from the receiving case.
             */
            @Override
            public void onAck(String extra) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onAck, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRead(String extra) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Like the other String methods, the value may be null and is passed on unchanged.
             */
            @Override
            public void onError(String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRetry(String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onRetry, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onClose(String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onClose, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes only the token, matching the receiving case that reads no argument.
             */
            @Override
            public void connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    remote.transact(TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTyping(String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onTyping, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Every proxy method follows one pattern, so a new call needs its own constant, a
             * proxy method that writes the arguments in order, and a receiving case that reads
             * them in that same order.
             */
            @Override
            public void onJoin(String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onJoin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLeave(String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onLeave, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStatus(String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kf5.im.aidl.ConnectionCallBack");
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The codes are consecutive from FIRST_CALL_TRANSACTION, which is 1, so connect is 1 and
     * onStatus is 11; the receiving switch and the proxies both use these constants, so
     * renumbering changes the wire protocol for every peer.
     */
    static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onAck = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onRead = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_onRetry = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_onClose = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_onTyping = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_onJoin = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_onLeave = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_onStatus = IBinder.FIRST_CALL_TRANSACTION + 10;

    /**
     * When called through ConnectionCallbackProxy, each method below can throw RemoteException if
     * the binder call fails; a local MessageCallbackProxy subclass is called directly.
     */
    public void onMessage(String msgJson) throws RemoteException;

    public void onError(String extra) throws RemoteException;

    public void onClose(String extra) throws RemoteException;

    /**
     * The only call without an argument.
     */
    public void connect() throws RemoteException;

    public void onAck(String extra) throws RemoteException;

    public void onRead(String extra) throws RemoteException;

    public void onTyping(String extra) throws RemoteException;

    public void onJoin(String extra) throws RemoteException;

    public void onLeave(String extra) throws RemoteException;

    public void onStatus(String extra) throws RemoteException;

    /**
     * Last of the eleven calls; every declaration here has a matching constant, receiving case and
     * proxy method.
     */
    public void onRetry(String extra) throws RemoteException;
}
