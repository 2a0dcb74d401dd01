/*
 * Base RecyclerView adapter over a list that leaves the row layout, holder creation and binding to
 * subclasses and adds an optional item click listener. The list is kept by reference, and a null
 * list shows zero rows. Each bind attaches the click listener if one is set at that moment, then
 * calls the three-argument bind with the row's item.
 */
package app.core.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyAdapter<T extends RecyclerView.ViewHolder,D> extends RecyclerView.Adapter<T> {
    private List<D> datas;
    private OnRecyclerListener<D> onRecyclerListener;

    public BaseRecyAdapter(List<D> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent so the row gets its layout params, without attaching it.
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final T holder, final int position) {
        // Rows bound before setOnRecyclerListener get no click listener until they are bound
        // again.
        if (onRecyclerListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current position, since an insert or remove above the row
                    // does not rebind it.
                    onRecyclerListener.onItemClick(holder.itemView, datas.get(holder.getAdapterPosition()));
                }
            });
        }
        onBindViewHolder(holder, position, datas == null ? null : datas.get(position));
    }

    public abstract int layoutId();

    public abstract T onCreateViewHolder(View view);

    public abstract void onBindViewHolder(T holder, int position, D d);

    public void setOnRecyclerListener(OnRecyclerListener<D> onRecyclerListener) {
        this.onRecyclerListener = onRecyclerListener;
    }

    public interface OnRecyclerListener<D> {
        void onItemClick(View view, D d);
    }
}
