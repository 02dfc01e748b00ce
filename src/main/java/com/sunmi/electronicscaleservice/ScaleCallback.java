/*
 * Defines a Binder callback with one method that passes a weight, a unit price and a price as ints
 * across processes. Stub is the receiving side: onTransact unpacks each call and runs getData on
 * the local object. Proxy is the calling side: it writes a descriptor token and the three ints
 * into a parcel and sends it. asInterface picks between them, so a caller gets the local object
 * directly when it lives in the same process.
 */
package com.sunmi.electronicscaleservice;

public interface ScaleCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.sunmi.electronicscaleservice.ScaleCallback
  {
    private static final java.lang.String DESCRIPTOR = "com.sunmi.electronicscaleservice.ScaleCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.sunmi.electronicscaleservice.ScaleCallback interface,
     * generating a proxy if needed.
     */
    public static com.sunmi.electronicscaleservice.ScaleCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null local interface means the binder lives in this process, so calls skip
      // parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.sunmi.electronicscaleservice.ScaleCallback))) {
        return ((com.sunmi.electronicscaleservice.ScaleCallback)iin);
      }
      return new com.sunmi.electronicscaleservice.ScaleCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getData:
        {
          // The reads must keep the Proxy's write order of weight, unit price, price, or the
          // values land in the wrong parameters.
          data.enforceInterface(DESCRIPTOR);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          this.getData(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }
    private static class Proxy implements com.sunmi.electronicscaleservice.ScaleCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void getData(int weight, int unitPrice, int price) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(weight);
          _data.writeInt(unitPrice);
          _data.writeInt(price);
          // Flags 0 make this a blocking call that waits for the reply; readException rethrows a
          // failure raised on the receiving side.
          mRemote.transact(Stub.TRANSACTION_getData, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Both sides must agree on this code, since onTransact dispatches on it.
     */
    static final int TRANSACTION_getData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void getData(int weight, int unitPrice, int price) throws android.os.RemoteException;
}
