/*
 * Binds a list of Product objects to item_product cards in a RecyclerView. The adapter keeps the
 * caller's ArrayList itself rather than a copy, so changes the caller makes to it appear once the
 * adapter is notified. Each bind computes the discounted price, formats it, loads the image
 * through Picasso or falls back to the placeholder, and sets a click that hands the bound product
 * to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Product cards: picture, name, price after discount and sold count. A tap goes to the listener.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Product product);
    }

    private final Context context;
    private final ArrayList<Product> items;
    private final OnItemClickListener listener;

    public ProductAdapter(Context context, ArrayList<Product> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener below captures this row's product.
        final Product product = items.get(position);
        holder.tvName.setText(product.getName());
        // Integer arithmetic truncates: price 199 with 15% off gives 199 * 85 / 100 = 169.
        int price = product.getPrice() * (100 - product.getDiscount()) / 100;
        holder.tvPrice.setText(StringUtils.formatCurrency(price, true));
        holder.tvSold.setText(context.getString(R.string.product_sold, product.getSold()));
        // A null or empty image skips Picasso and sets the placeholder directly, which also
        // replaces the picture left in a recycled holder.
        if (!StringUtils.isNullOrEmpty(product.getImage())) {
            Picasso.with(context).load(product.getImage()).placeholder(R.drawable.res1_placeholder).into(holder.ivImage);
        } else {
            holder.ivImage.setImageResource(R.drawable.res1_placeholder);
        }
        // Set on every bind because holders are recycled; the new listener replaces the one for
        // the earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null, or a tap throws.
                listener.onItemClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the card's views once per holder, so binding needs no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;
        TextView tvSold;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            tvName = view.findViewById(R.id.tvName);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvSold = view.findViewById(R.id.tvSold);
        }
    }
}
