/*
 * Prints an image fetched from a URL on a Bluetooth printer, first walking the user through
 * turning Bluetooth on and picking a device. printWithBluetooth checks the adapter: with no
 * adapter it shows a toast, and with Bluetooth off it asks the system to make the device
 * discoverable. With Bluetooth on, it either asks to reuse the connected printer or opens the
 * device list for a result. fetchAndPrint downloads and decodes the image on an io thread, then
 * drives BluetoothHelper through configure, mode, image and print. It reports any message back on
 * the main thread.
 */
package com.jalterel.main.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.activity.DeviceListActivity;

import printer.BluetoothHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BluetoothPrinter {

    private BaseActivity activity;

    public BluetoothPrinter(BaseActivity activity) {
        this.activity = activity;
    }

    public void printWithBluetooth(final String imageUrl) {
        //检测蓝牙配置
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            // 手机硬件不支持蓝牙
            activity.showToast("");
        } else {
            // 手机硬件支持蓝牙
            if (!adapter.isEnabled()) {

                // 未打开蓝牙
                requestDiscoverable(); //提示是否允许蓝牙被发现

            } else {
                //  设备开启了蓝牙
                if (BluetoothHelper.isConnected()) {
                    // 已经连接
                    confirmReuseDevice(imageUrl);

                } else {
                    openDeviceList(); //未连接进入设备列表
                }
            }
        }
    }

    private void openDeviceList() {
        Intent deviceIntent = new Intent(activity, DeviceListActivity.class);
        // The host activity receives the user's choice under request code 3 in its activity result
        // callback.
        activity.startActivityForResult(deviceIntent, 3);
    }

    public void confirmReuseDevice(final String imageUrl) {
        // Confirm prints right away on the current connection. Cancel drops that connection before
        // showing the device list, so a different printer can be chosen.
        activity.showDialog("", "已连接打印机设备，是否继续使用当前设备打印？", "", "", true, new DialogCallback() {
            @Override
            public void onConfirm(String... values) {
                fetchAndPrint(imageUrl);
            }

            @Override
            public void onCancel(String... values) {
                BluetoothHelper.disconnect(); //断开连接
                openDeviceList();
            }
        });
    }

    public void fetchAndPrint(final String imageUrl) {
        activity.showToast("");
        // The loading dialog stays up until the main-thread subscriber hides it, whatever message
        // comes back.
        activity.showLoading(true);
        rx.Observable.just(imageUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1<String, String>() {
                    @Override
                    public String call(String url) {
                        // openStream returns null on any connection error, and decoding then
                        // yields no bitmap, which leads to the fetch-failure message below.
                        InputStream inputStream = openStream(url);
                        Bitmap img = BitmapFactory.decodeStream(inputStream);
                        try {
                            // The stream is closed once decoding is done, whether or not a bitmap
                            // came out.
                            if (inputStream != null) inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String message = "";
                        if (img != null) {
                            try {
                                // Any exception from the printer calls is caught, so the chain
                                // still emits a message instead of ending in an error.
                                BluetoothHelper.configurePrinter("","","","","");
                                BluetoothHelper.setMode(BluetoothHelper.printMode);
                                BluetoothHelper.printImage("","",img);
                                BluetoothHelper.print();
                            } catch (Exception e) {
                                message = "";//打印失败
                            }
                        } else {
                            message = "面单获取失败";
                        }
                        // An empty message means the print went through; the subscriber shows a
                        // toast only for a non-empty one.
                        return message;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Runs on the main thread because of the observeOn just before subscribe,
                        // so the UI calls here are allowed.
                        activity.showLoading(false);
                        if (!TextUtils.isEmpty(s)) {
                            activity.showToast(s);
                        }
                    }
                });
    }

    public static InputStream openStream(final String urlImage) {
        InputStream stream = null;
        try {
            URL url = new URL(urlImage);
            URLConnection conn = url.openConnection();
            // 10 * 1000 ms gives a ten-second connect timeout; the read timeout is left at the
            // connection's default.
            conn.setConnectTimeout(10 * 1000);
            stream = conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    public void requestDiscoverable() {
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // setAction replaces the enable action, so the system receives a discoverable request for
        // 250 seconds, answered under request code 1313.
        discoverableIntent.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 250);
        activity.startActivityForResult(discoverableIntent, 1313);
    }
}
