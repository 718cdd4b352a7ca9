/*
 * Shows a fixed list of five gift items in a RecyclerView through ShoppingAdapter. The host
 * activity must implement OnListFragmentInteractionListener: onAttach stores it or throws,
 * onCreateView hands it to the adapter, and onDetach clears the fragment's reference while the
 * adapter keeps its own. The column count is read from the newInstance arguments in onCreate and
 * only chooses between a single-column list and a two-column staggered grid. The items are rebuilt
 * each time the view is created.
 */
package com.norvazo.beenlovememory.shopping.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;


public class ShoppingListFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count and onCreate reads it back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    ShoppingAdapter adapter;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Passed to the adapter through setData, so the adapter shows and changes this same list.
     */
    ArrayList<Shopping> shoppings = new ArrayList<>();
    /**
     * Used when the fragment was created without arguments.
     */
    private int mColumnCount = 2;
    private OnListFragmentInteractionListener mListener;
    public ShoppingListFragment() {
    }

    @SuppressWarnings("unused")
    public static ShoppingListFragment newInstance(int columnCount) {
        ShoppingListFragment fragment = new ShoppingListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a host without the listener fail at attach time rather than on the
        // first row click.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 if the key is missing, which selects the linear layout below.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        ButterKnife.bind(this, view);

        // Tells the RecyclerView that changes to its content do not change its own size.
        list.setHasFixedSize(true);

        // Set the adapter
        if (list instanceof RecyclerView) {
            // Any count above 1 gives a grid fixed at two spans; for example, newInstance(4) still
            // shows two columns.
            if (mColumnCount <= 1) {
                list.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            }

            // The adapter starts with an empty list, which setData then replaces with the field
            // list.
            adapter = new ShoppingAdapter(getContext(),
                    new ArrayList<Shopping>(),
                    mListener);

            // Add data
            shoppings.clear();
            // The list is cleared first, so recreating the view does not duplicate the items;
            // every item here has the id "1".
            shoppings.add(new Shopping("1", "http://gifts.example/wp-content/themes/gifts/timthumb.php?src=http://gifts.example/wp-content/uploads/2016/07/ong-tiet-kiem-meo-hello-kitty-1.jpg&h=250&w=250&q=100", "Ống tiết kiệm mèo Hello Kitty", "120000"));
            shoppings.add(new Shopping("1", "http://gifts.example/wp-content/themes/gifts/timthumb.php?src=http://gifts.example/wp-content/uploads/2016/07/bo-gau-lavender-1314-forever-1.gif&h=350&w=250&q=100", "Bộ 4 gấu Teddy Lavender 1314 – Forever", "180000"));
            shoppings.add(new Shopping("1", "http://gifts.example/wp-content/themes/gifts/timthumb.php?src=http://gifts.example/wp-content/uploads/2016/07/coc-doi-mat-cuoi-chum-dau-4.jpg&h=250&w=250&q=100", "Cốc đôi mặt cười chụm đầu", "135000"));
            shoppings.add(new Shopping("1", "http://gifts.example/wp-content/themes/gifts/timthumb.php?src=http://gifts.example/wp-content/uploads/2016/07/moc-khoa-doi-trai-tim-heart-to-you-1.jpg&h=450&w=250&q=100", "Móc khóa đôi trái tim Heart to you", "25000"));
            shoppings.add(new Shopping("1", "http://gifts.example/wp-content/themes/gifts/timthumb.php?src=http://gifts.example/wp-content/uploads/2015/11/hop-nhac-qua-cau-thuy-tinh-chu-love-5.jpg&h=250&w=250&q=100", "Hộp nhạc quả cầu thủy tinh- chữ Love", "35000"));

            adapter.setData(shoppings);
            list.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops this fragment's reference to the detached host; the adapter built in onCreateView
        // still holds its own.
        mListener = null;
    }

    /**
     * Must be implemented by the context this fragment is attached to,
     * so that a click on a list item can be passed on to it.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Called by the adapter when a row is clicked, with the item bound to that row.
         */
        void onListFragmentInteraction(Shopping item);
    }
}
