/*
 * Binder stub that registers itself under a given interface descriptor and routes incoming
 * transactions by its mode. onTransact hands codes above 16777215, the last user call code, to the
 * base Binder first, and checks the interface token for user codes. It then passes every remaining
 * transaction to dispatchTransaction. The mode set in the constructor picks the handler there, and
 * mode 0 returns false for every transaction.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderStub extends Binder implements IInterface {

    public final int mode;

    public RemoteBinderStub(String descriptor, int mode) {
        this.mode = mode;

        // Every mode attaches this object under the same descriptor, so queryLocalInterface with
        // that descriptor returns this stub in-process.
        switch(mode) {
            default:
                this.attachInterface(this, descriptor);
                break;
            case 1:
                this.attachInterface(this, descriptor);
                break;
            case 2:
                this.attachInterface(this, descriptor);
        }
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Modes 0, 1, 2 and any other value all take the same path below.
        switch (this.mode){
            case 0 :
                if (code > 16777215) {
                    // Binder itself answers system codes such as interface or dump queries; only
                    // codes it rejects reach dispatchTransaction.
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the caller did not write this
                    // stub's descriptor as the parcel's interface token.
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatchTransaction(code, data, reply, flags);
            case 1 :
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatchTransaction(code, data, reply, flags);
            case 2 :
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatchTransaction(code, data, reply, flags);
        }
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.dispatchTransaction(code, data, reply, flags);
    }

    private boolean handleQueryTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    private boolean handleUpdateTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (this.mode){
            case 0 :
                return false;
            case 1 :
                handleQueryTransaction(code, data, reply, flags);
                throw null;
            default:
                handleUpdateTransaction(code, data, reply, flags);
                throw null;
        }

    }
}
