/*
 * Picks a Bluetooth device and connects to it. onInit lists bonded devices; when there are none,
 * it starts discovery at once, and a broadcast receiver adds newly found imaging-class devices to
 * a second list. Tapping an entry cuts the MAC address from the row text and connects through
 * BluetoothHelper on a worker thread, which reports to resultHandler. The handler sets RESULT_OK
 * for result 0 and RESULT_CANCELED otherwise, then finishes. onStop and onDestroy interrupt the
 * worker, and onDestroy also cancels discovery and unregisters the receiver.
 */
package com.jalterel.main.activity;

import printer.BluetoothHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.small.elephant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceListActivity extends BaseActivity {

    private Button scanButton;
    /**
     * Assigned in getPairedDevices, which onInit runs before any scan can use it.
     */
    public BluetoothAdapter bluetoothAdapter;
    private Context appContext = null;
    public ArrayAdapter<String> pairedAdapter;
    public ArrayAdapter<String> newDevicesAdapter;
    /**
     * Static and public, so the last picked address stays readable after this screen closes.
     */
    public static String selectedAddress = null;
    /**
     * Addresses in this text are skipped during discovery by substring match; it is reset to empty
     * before each scan.
     */
    private String excludedAddresses = "";
    /**
     * Worker for the current connection attempt; cleared and interrupted in onStop and onDestroy.
     */
    private Thread connectThread;
    private Message connectMessage;

    /**
     * Created in a field initializer on the main thread, so its messages are handled there, where
     * showLoading, setResult and finish can run.
     */
    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showLoading(false);
            // The worker sends connect's result, or -1 when connect throws, so only 0 maps to
            // RESULT_OK.
            if (msg.what == 0) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();

        }

    };
    /**
     * 连接状态标志变量
     */
    private boolean connecting = false;
    /**
     * 列表单击事件，条目文本的最后17位为MAC地址
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Taps during a running attempt only get a toast; the worker clears the flag after it
            // reports a result.
            if (connecting) {
                showToast("正在连接设备，请稍等！");
                return;
            }

            try {
                showLoading(true);

                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                String info = ((TextView) v).getText().toString();
                // Rows are built as name, newline, address, and a MAC of six two-digit groups
                // joined by colons is 17 characters long. Text shorter than 17 characters throws
                // and is caught below.
                selectedAddress = info.substring(info.length() - 17);
                // Only text containing a colon starts a connection.
                if (selectedAddress.contains(":")) {
                    connecting = true;
                    connectThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // 返回0表示连接成功
                                int result = BluetoothHelper.connect("Bluetooth," + selectedAddress);
                                System.out.println("IsOpened:"
                                        + BluetoothHelper.isOpened());

                                connectMessage = new Message();
                                connectMessage.what = result;
                                // Sends the raw result; any non-zero value becomes RESULT_CANCELED
                                // in the handler.
                                resultHandler.sendMessage(connectMessage);
                                connecting = false;
                            } catch (Exception e1) {
                                // An exception is reported as -1, so the screen still closes with
                                // RESULT_CANCELED.
                                resultHandler.sendEmptyMessage(-1);
                                connecting = false;
                                e1.printStackTrace();
                            }

                        }

                    });
                    connectThread.start();
                }

            } catch (Exception ex) {
                // Failures before the thread starts only hide the loading dialog and keep the
                // screen open.
                showLoading(false);
                ex.printStackTrace();
            }

        }
    };

    public BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Only unbonded devices of the imaging major class are added; bonded ones already
                // appear in the paired list.
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {

                    if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {

                        if (!excludedAddresses.contains(device.getAddress())) {
                            newDevicesAdapter
                                    .add(device.getName() + "\n" + device.getAddress());
                        }

                    }
                }

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED
                    .equals(action)) {

                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond changes are only logged.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        Log.d("BlueToothTestActivity", "取消配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("BlueToothTestActivity", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("BlueToothTestActivity", "完成配对");
                        break;
                    default:
                        break;
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {

                // The end of discovery clears the title-bar spinner and the loading dialog and
                // restores the selection title.
                setProgressBarIndeterminateVisibility(false);
                showLoading(false);
                setTitle(R.string.activity_devicelist_select_device);

            }

        }

    };

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Set first, so leaving without a successful connection returns RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        // Must be found before getPairedDevices runs, because its no-devices branch hides this
        // button.
        scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each tap clears the exclusions, starts a scan and hides the button, so it can be
                // used once per screen.
                excludedAddresses = "";
                startDiscovery();
                v.setVisibility(View.GONE);
            }
        });

        appContext = getApplicationContext();

        // getPairedDevices runs here, so bluetoothAdapter is set, and with no bonded devices
        // discovery has already started before the receiver below is registered.
        pairedAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, getPairedDevices());
        newDevicesAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1);

        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);

        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);

        pairedListView.setAdapter(pairedAdapter);
        newDevicesListView.setAdapter(newDevicesAdapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The filter also includes pairing-request, scan-mode and adapter-state actions, which
        // onReceive ignores.
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        registerReceiver(discoveryReceiver, filter);

        try {
            // Both lists share one click listener, so bonded and newly found rows connect the same
            // way.
            pairedListView.setOnItemClickListener(itemClickListener);
            newDevicesListView.setOnItemClickListener(itemClickListener);
        } catch (Exception e) {
            Toast.makeText(this, appContext.getString(R.string.activity_devicelist_get_device_err) + e,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String getTitleText() {
        return "设备列表";
    }

    @Override
    protected void configureWindow() {
        // Requests the spinner that startDiscovery and the discovery-finished branch toggle;
        // BaseActivity calls this before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devicelist;
    }

    public List<String> getPairedDevices() {

        List<String> devices = new ArrayList<>();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter
                .getBondedDevices();

        TextView pairedDevicesTitle = (TextView) this
                .findViewById(R.id.title_paired_devices);

        // With no bonded devices, the paired-section header and the scan button are hidden, a scan
        // starts at once, and the returned list is empty.
        if (pairedDevices.size() > 0) {

            for (BluetoothDevice device : pairedDevices) {

                devices.add(device.getName() + "\n" + device.getAddress());
            }
        } else {

            scanButton.setVisibility(View.GONE);
            pairedDevicesTitle.setVisibility(View.GONE);

            excludedAddresses = "";
            startDiscovery();


        }

        return devices;
    }

    @Override
    protected void onDestroy() {

        if (bluetoothAdapter != null) {
            // Discovery runs in the adapter, not in this activity, so it is cancelled before
            // leaving.
            bluetoothAdapter.cancelDiscovery();
        }

        if (connectThread != null) {
            // Copies and clears the field before interrupting, as onStop does, so a later call
            // sees no thread.
            Thread t = connectThread;
            connectThread = null;
            t.interrupt();
        }

        // The receiver is registered once in onInit, so it is unregistered once here.
        this.unregisterReceiver(discoveryReceiver);
        discoveryReceiver = null;

        super.onDestroy();
    }

    public void startDiscovery() {
        Log.d("DeviceListActivity", "doDiscovery()");

        setProgressBarIndeterminateVisibility(true);
        setTitle(R.string.activity_devicelist_scanning);

        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

        // A running scan is cancelled before a new one starts.
        if (bluetoothAdapter.isDiscovering()) {

            bluetoothAdapter.cancelDiscovery();
        }
        showLoading(true);
        // 开启搜索
        int i = 0;
        // startDiscovery is evaluated before the counter check, so up to six starts are tried,
        // with five 100 ms sleeps on the calling thread between them. Each failure hides the
        // loading dialog; on success it stays until the discovery-finished broadcast.
        while (!bluetoothAdapter.startDiscovery() && i < 5) {

            Log.e("BlueTooth", "扫描尝试失败");
            showLoading(false);
            i++;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Interrupts a running connection attempt once the screen is no longer visible.
        if (connectThread != null) {
            Thread t = connectThread;


            connectThread = null;
            t.interrupt();

        }

    }

}
