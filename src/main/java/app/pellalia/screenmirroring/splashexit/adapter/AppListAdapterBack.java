/*
 * Adapts feed apps to a list or grid, drawing each entry as the platform's single-line text item
 * holding the app's name.
 */
package app.pellalia.screenmirroring.splashexit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.pellalia.screenmirroring.splashexit.model.AppList;

import java.util.ArrayList;

/** The exit screen's more-apps grid: each cell shows its app's name. */
public class AppListAdapterBack extends ArrayAdapter<AppList> {

    public AppListAdapterBack(Context context, ArrayList<AppList> appList) {
        super(context, android.R.layout.simple_list_item_1, appList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the simple_list_item_1 TextView and fills it from the
        // item's toString(); the next line replaces that with the app name.
        TextView name = (TextView) super.getView(position, convertView, parent);
        name.setText(getItem(position).getAppName());
        return name;
    }
}
