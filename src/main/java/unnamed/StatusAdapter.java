/*
 * Shows the status strings one per row: onCreateViewHolder inflates item_status, and
 * onBindViewHolder writes statusList[position] into the row's status_text view. The row count is
 * the array length, and rows have no click handling.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import global.wave.gif.photo.RomanceGIF.R;

/**
 * One row a status text.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {
    Context context;
    String[] statusList;

    public StatusAdapter(Context context, String[] statusList) {
        this.context = context;
        this.statusList = statusList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount() - 1, so this index stays inside
        // statusList.
        holder.statusText.setText(statusList[position]);
    }

    @Override
    public int getItemCount() {
        return statusList.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView statusText;

        ViewHolder(View view) {
            super(view);
            statusText = view.findViewById(R.id.status_text);
        }
    }
}
