package app.college.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenroza.app.R;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

/*******************************************************************************
 * Helper class to display the college search results
 ******************************************************************************/
public class CollegeSearchAdapter extends BaseAdapter {
    /**
     * Lists search results; rows come from colleges, which SearchResultsCallback appends to.
     */
    public Context context;
    public s colleges;


    class ViewHolder {
        public View layout;
        public TextView label;
    }


    public CollegeSearchAdapter(Context context, s chatList) {
        this.context = context;
        this.colleges = chatList;
    }

    @Override
    public int getCount() {
        return colleges.size();
    }

    @Override
    public Object getItem(int position) {
        return (v) colleges.a.get(position);
    }

    @Override
    public long getItemId(int position) {
        // With hasStableIds false, these ids are not promised to stay tied to a row across data
        // changes.
        return ((z) ((x) colleges.a.get(position)).a.get("id")).q();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Rows are recycled: only a fresh view is inflated and tagged, and a reused one brings its
        // holder.
        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.cardview_search_college, null);

            holder = new ViewHolder();
            holder.layout = (View) convertView.findViewById(R.id.search_college_layout);
            holder.label = (TextView) convertView.findViewById(R.id.search_college_text);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        x item = (x) colleges.a.get(position);

        final String collegeId = ((z) item.a.get("id")).h();
        final String collegeName = ((z) item.a.get("name")).h();
        final String collegeCity = ((z) item.a.get("city")).h();
        final String collegeStatus = ((z) item.a.get("status")).h();
        // A non-empty city is appended, so name "X" and city "Y" give "X, Y"; an empty city shows
        // the name alone.
        final String collegeText = collegeCity.length() > 0 ? collegeName + ", " + collegeCity : collegeName;

        holder.label.setText(collegeText);

        // Rebuilt on every bind because a recycled row may now show another college.
        holder.layout.setOnClickListener(new CollegeItemClickListener(CollegeSearchAdapter.this, collegeId, collegeName, collegeStatus));
        // The row itself is not clickable; clicks are handled by the layout's listener

        convertView.setEnabled(false);
        convertView.setOnClickListener(null);

        convertView.setTag(holder);

        return convertView;
    }

}
