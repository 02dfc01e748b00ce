/*
 * Wraps one bound printer service in a process-wide singleton and turns simple print requests into
 * calls on it. connectPrinterService stores the context and binds; the service handle arrives
 * later through innerPrinterCallback, and each print method checks it first, showing a toast while
 * it is still null, except cutPaper, which does nothing. Style state such as bold, underline and
 * alignment is sent before the content it should apply to. Exceptions from the service are printed
 * and not rethrown, so callers get no error signal.
 */
package com.altano.printlib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.widget.Toast;

import com.altano.printlib.R;
import com.galveza.util.ToastUtil;
import com.sunmi.peripheral.printer.ICallback;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.ArrayList;
import java.util.List;

public class AidlUtil {
  private final static String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
  private final static String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
  /**
   * Set only by connectPrinterService; getPrinterInfo and printBitmap(Bitmap, int) read it, so
   * they depend on that call having happened first.
   */
  private Context context;

  /**
   * Created eagerly; the bound service and the stored context are shared by all callers.
   */
  private static AidlUtil mAidlUtil = new AidlUtil();

  private AidlUtil() {
  }

  public static AidlUtil getInstance() {
    return mAidlUtil;
  }

  /**
   * Assigned only in onConnected, and onDisconnected does not touch it; null until then, which is
   * what isConnect and the guards test.
   */
  private SunmiPrinterService woyouService;

  private InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
    @Override
    protected void onConnected(SunmiPrinterService service) {
      woyouService = service;
    }

    @Override
    protected void onDisconnected() {
    }
  };

  /**
   * The service handle is not returned here but delivered later to innerPrinterCallback, so a
   * print call made right after this may still find it null and only toast. A bind failure is
   * printed and leaves the service unset.
   */
  public void connectPrinterService(Context context) {
    this.context = context;
    try {
      InnerPrinterManager.getInstance().bindService(context,
        innerPrinterCallback);
    } catch (InnerPrinterException e) {
      e.printStackTrace();
    }
  }

  /**
   * Unbinds with the same callback object used for binding; it does not clear woyouService.
   */
  public void disconnectPrinterService(Context context) {
    try {
      InnerPrinterManager.getInstance().unBindService(context,
        innerPrinterCallback);
    } catch (InnerPrinterException e) {
      e.printStackTrace();
    }
  }

  public boolean isConnect() {
    return woyouService != null;
  }

  /**
   * Thirteen command values indexed by the level given to setDarkness, so valid levels are 0 to 12
   * and any other level throws ArrayIndexOutOfBoundsException.
   */
  private int[] darkness = new int[]{0x0600, 0x0500, 0x0400, 0x0300, 0x0200, 0x0100, 0X0000, 0XFFFF, 0XFEFF, 0XFDFF, 0XFCFF, 0XFBFF, 0XFAFF};

  /**
   * Adapts a PrinterCallback to the service's ICallback: only onReturnString is forwarded, while
   * run results, raised exceptions and print results are ignored.
   */
  private ICallback generateCB(final PrinterCallback printerCallback) {
    return new ICallback.Stub() {

      @Override
      public void onRunResult(boolean isSuccess) throws RemoteException {

      }

      @Override
      public void onReturnString(String result) throws RemoteException {
        printerCallback.onReturnString(result);
      }

      @Override
      public void onRaiseException(int code, String msg) throws RemoteException {

      }

      @Override
      public void onPrintResult(int code, String msg) throws RemoteException {

      }
    };
  }

  /**
   * 设置打印浓度
   *
   * @param level 0~12
   */
  public void setDarkness(int level) {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    // level indexes the table directly, e.g. level 0 picks the first entry; the raw darkness
    // command is sent first and printerSelfChecking is called after it.
    final int density = darkness[level];

    try {
      woyouService.sendRAWData(ESCUtil.setPrinterDarkness(density), null);
      woyouService.printerSelfChecking(null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when no service is bound. Otherwise fills a list by position: 0 serial number, 1
   * model, 2 version, 3 whatever printerCallback.getResult() holds right after getPrintedLength
   * was requested, 4 empty, 5 and 6 the version name and code of the SERVICE_PACKAGE app. If that
   * package is not installed the list stops at five entries, and a RemoteException leaves it with
   * only the entries added before it.
   */
  public List<String> getPrinterInfo(PrinterCallback printerCallback) {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return null;
    }
    final List<String> list = new ArrayList<>();
    try {
      woyouService.getPrintedLength(generateCB(printerCallback));
      list.add(0, woyouService.getPrinterSerialNo());
      list.add(1, woyouService.getPrinterModal());
      list.add(2, woyouService.getPrinterVersion());
      list.add(3, printerCallback.getResult());
      list.add(4, "");
      PackageManager pm = context.getPackageManager();
      try {
        final PackageInfo pi = pm.getPackageInfo(SERVICE_PACKAGE, 0);
        if (pi != null) {
          list.add(5, pi.versionName);
          list.add(6, "" + pi.versionCode);
        } else {
          list.add(5, "");
          list.add(6, "");
        }
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * 初始化打印机
   */
  public void initPrinter() {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    try {
      woyouService.printerInit(null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * 打印二维码
   *
   * @param data       二维码的文字内容
   * @param size       二维码块大小
   * @param errorLevel 二维码纠错级别
   */
  public void printQr(String data, int size, int errorLevel) {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    try {
      // Alignment is set first, then the code is printed with size and errorLevel passed through
      // unchanged, and three lines are fed after it.
      woyouService.setAlignment(1, null);
      woyouService.printQRCode(data, size, errorLevel, null);
      woyouService.lineWrap(3, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * 打印条形码
   *
   * @param data     条形码数据，字母数字等
   * @param symbogy  码制
   * @param height   条码块高度
   * @param width    条码块宽度
   * @param textposi 条形码下方文字的位置，0无文字，1上方，2下方，3上下方都有
   */
  public void printBarCode(String data, int symbogy, int height, int width, int textposi) {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    try {
      woyouService.printBarCode(data, symbogy, height, width, textposi, null);
      woyouService.lineWrap(3, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * 打印文本
   *
   * @param text          要打印的文字
   * @param size          字体大小
   * @param isBold        是否加粗
   * @param isUnderLine   是否带下划线
   */
  public void printText(String text, float size, boolean isBold, boolean isUnderLine) {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    try {
      // Bold and underline are each sent on every call, switched on or off, so this text does not
      // keep the style left by an earlier call.
      if (isBold) {
        woyouService.sendRAWData(ESCUtil.boldOn(), null);
      } else {
        woyouService.sendRAWData(ESCUtil.boldOff(), null);
      }
      if (isUnderLine) {
        woyouService.sendRAWData(ESCUtil.underlineWithOneDotWidthOn(), null);
      } else {
        woyouService.sendRAWData(ESCUtil.underlineOff(), null);
      }
      woyouService.printTextWithFont(text, null, size, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * 打印图片
   *
   * @param bitmap 要打印的图片
   */
  public void printBitmap(Bitmap bitmap) {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    try {
      woyouService.setAlignment(1, null);
      woyouService.printBitmap(bitmap, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Prints the bitmap twice, each followed by a caption; any order other than 0 takes the second
   * branch, whose captions add line breaks. This guard uses Toast with the stored context instead
   * of ToastUtil.
   */
  public void printBitmap(Bitmap bitmap, int order) {
    if (woyouService == null) {
      Toast.makeText(context, R.string.no_printer, Toast.LENGTH_LONG).show();
      return;
    }
    try {
      if (order == 0) {
        woyouService.printBitmap(bitmap, null);
        woyouService.printText("横向排列\n", null);
        woyouService.printBitmap(bitmap, null);
        woyouService.printText("横向排列\n", null);
      } else {
        woyouService.printBitmap(bitmap, null);
        woyouService.printText("\n纵向排列\n", null);
        woyouService.printBitmap(bitmap, null);
        woyouService.printText("\n纵向排列\n", null);
      }
      woyouService.lineWrap(3, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * 走纸三行
   */
  public void print3Line() {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    try {
      woyouService.lineWrap(3, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * 发送指令流
   *
   * @param data 指令数据
   */
  public void sendRawData(byte[] data) {

    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    try {
      woyouService.sendRAWData(data, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * 打印多行文本
   *
   * @param texts     字符串数组
   * @param widths    字符串所占宽度数组
   * @param aligns    对齐方式
   * @param isBold      是否加粗
   * @param isUnderLine 是否带下划线
   */
  public void printColumnsString(String[] texts, int[] widths, int[] aligns,
                                 boolean isBold, boolean isUnderLine) {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    // Empty arrays and arrays of unequal length are rejected with separate warnings, since texts,
    // widths and aligns are passed together as one column each by index.
    if (texts.length == 0 || widths.length == 0 || aligns.length == 0) {
      ToastUtil.getInstance().showToast("请检查表格打印配置信息", ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    if (texts.length != widths.length || texts.length != aligns.length) {
      ToastUtil.getInstance().showToast("表格配置与表格列数不符", ToastUtil.TOAST_TYPE.WARNING);
      return;
    }

    try {
      if (isBold) {
        woyouService.sendRAWData(ESCUtil.boldOn(), null);
      } else {
        woyouService.sendRAWData(ESCUtil.boldOff(), null);
      }
      if (isUnderLine) {
        // This uses the two-dot underline, where printText uses the one-dot one.
        woyouService.sendRAWData(ESCUtil.underlineWithTwoDotWidthOn(), null);
      } else {
        woyouService.sendRAWData(ESCUtil.underlineOff(), null);
      }
      woyouService.printColumnsString(texts, widths, aligns, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 切刀指令
   */
  public void cutPaper() {
    // With no bound service this returns silently, without the warning the other methods show.
    if (woyouService != null) {
      try {
        woyouService.cutPaper(null);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 走纸指定行数
   *
   * @param lineSize 走纸行数
   */
  public void printLines(int lineSize) {
    // Zero or negative counts return before the service check, so they never toast.
    if (lineSize <= 0) {
      return;
    }
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    try {
      woyouService.lineWrap(lineSize, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void printStar() {
    if (woyouService == null) {
      ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
      return;
    }
    // 42 '*' characters
    byte[] bytes = new byte[]{(byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42,
      (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42,
      (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42,
      (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42,
      (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42,
      (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42, (byte) 42,
      (byte) 42, (byte) 42};
    try {
      // The row goes out as raw bytes, so no font, size or style call is made for it.
      woyouService.sendRAWData(bytes, null);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

}
