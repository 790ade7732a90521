/*
 * Backs the college search results list with a Gson JsonArray of college objects. Each row shows
 * the name, followed by ", city" when the city is non-empty. Each row also gets a fresh
 * CollegeItemClickListener bound to that row's id, name and status, so a tap saves the choice and
 * closes the screen. SearchResultsCallback creates the adapter for the first page, then appends
 * later pages to colleges and calls notifyDataSetChanged.
 */
package app.college.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenroza.app.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/*******************************************************************************
 * Helper class to display the college search results
 ******************************************************************************/
public class CollegeSearchAdapter extends BaseAdapter {
    /**
     * Must be an Activity for taps to work, because CollegeItemClickListener casts it in order to
     * close the screen.
     */
    public Context context;
    /**
     * SearchResultsCallback adds to this array when more results arrive; positions index straight
     * into it.
     */
    public JsonArray colleges;


    /**
     * Kept in the row's tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        public View layout;
        public TextView label;
    }


    public CollegeSearchAdapter(Context context, JsonArray colleges) {
        this.context = context;
        this.colleges = colleges;
    }

    @Override
    public int getCount() {
        return colleges.size();
    }

    @Override
    public Object getItem(int position) {
        return colleges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the numeric "id" field; an id that is not numeric makes getAsLong throw.
        return ((JsonPrimitive) ((JsonObject) colleges.get(position)).get("id")).getAsLong();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // convertView is null when no recycled row is available, so the row is inflated and its
        // holder built.
        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.cardview_search_college, null);

            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.search_college_layout);
            holder.label = (TextView) convertView.findViewById(R.id.search_college_text);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        JsonObject item = (JsonObject) colleges.get(position);

        final String collegeId = ((JsonPrimitive) item.get("id")).getAsString();
        final String collegeName = ((JsonPrimitive) item.get("name")).getAsString();
        final String collegeCity = ((JsonPrimitive) item.get("city")).getAsString();
        final String collegeStatus = ((JsonPrimitive) item.get("status")).getAsString();
        // Name "City College" with city "Leeds" shows "City College, Leeds"; an empty city shows
        // just "City College".
        final String collegeText = collegeCity.length() > 0 ? collegeName + ", " + collegeCity : collegeName;

        holder.label.setText(collegeText);

        // A new listener is attached on every bind, so a recycled row always carries the college
        // at its current position.
        holder.layout.setOnClickListener(new CollegeItemClickListener(CollegeSearchAdapter.this, collegeId, collegeName, collegeStatus));
        // The row itself is not clickable; clicks are handled by the layout's listener

        convertView.setEnabled(false);
        convertView.setOnClickListener(null);

        convertView.setTag(holder);

        return convertView;
    }

}
