/*
 * Adapts a list of CartSku entries to a list view, one row per entry, showing its name, grand
 * total and id in three text views.
 */
package in.co.dorvovio.jewelerscalculator.modals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.co.dorvovio.jewelerscalculator.R;

import java.util.List;

public class SkuCartList extends ArrayAdapter<CartSku> {

    private Activity context;
    private List<CartSku> cartSkuList;

    public SkuCartList(Activity context, List<CartSku> cartSkuList) {
        super(context, R.layout.layout_cart_list, cartSkuList);
        this.context = context;
        // getView reads entries from this field by position, so it must be the same list handed to
        // the superclass.
        this.cartSkuList = cartSkuList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row view is inflated for every position. convertView is not used, so earlier rows
        // are never refilled.
        View listViewItem = inflater.inflate(R.layout.layout_cart_list, null, true);
        TextView textViewName = listViewItem.findViewById(R.id.textViewName);
        TextView textViewGrTotal = listViewItem.findViewById(R.id.textViewGrTotal);
        TextView textViewSkuId = listViewItem.findViewById(R.id.textViewSkuId);
        // position must lie within the list's size, or get throws. Null fields in an entry show as
        // empty text.
        CartSku cartSku = cartSkuList.get(position);
        textViewName.setText(cartSku.getSkuName());
        textViewGrTotal.setText(cartSku.getGrTotal());
        textViewSkuId.setText(cartSku.getSkuID());
        return  listViewItem;
    }
}
