/*
 * Shows a list of Bluetooth devices, one row per device, and hands a tapped row's device to a
 * listener. A row shows the device name, or the device address when the name is empty. Each bound
 * row stores its device as the view tag. One click listener, shared by all rows, reads that tag to
 * find the device.
 */
package net.belmelor.kfwknight.drd.scan.scanner.bluetooth;

import android.bluetooth.BluetoothDevice;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseRecycleAdapter;

public class BluetoothDeviceAdapter extends BaseRecycleAdapter<BluetoothDevice> {

    /**
     * Built once in the constructor and attached to every row, so binding a row never creates a
     * new listener.
     */
    private View.OnClickListener onItemClickListener;

    public BluetoothDeviceAdapter(List<BluetoothDevice> devices, final OnDeviceClickListener onDeviceClickListener) {
        super(devices);
        this.onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeviceClickListener != null) {
                    // The device comes from the tag set in onBindView. If no listener was passed
                    // in, a tap does nothing.
                    onDeviceClickListener.onBluetoothDeviceItemClick((BluetoothDevice) v.getTag());
                }
            }
        };
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView) {
        return new DeviceViewHolder(itemView);
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        return R.layout.sdd_adapter_bluetooth_device;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, BluetoothDevice data, int position) {
        DeviceViewHolder viewHolder = ((DeviceViewHolder) holder);
        // Looks the item up by position and ignores the data argument. A device whose name is null
        // or empty shows its address instead.
        BluetoothDevice item = getItem(position);
        String name = item.getName();
        viewHolder.tvDeviceName.setText(Strings.isEmpty(name) ? item.getAddress() : name);

        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    private static class DeviceViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDeviceName;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            tvDeviceName = ((TextView) itemView.findViewById(R.id.tv_device_name));

        }
    }

    public interface OnDeviceClickListener {
        void onBluetoothDeviceItemClick(BluetoothDevice device);
    }
}
