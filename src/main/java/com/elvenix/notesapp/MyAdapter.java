/*
 * Binds each ListItem name into a list_item row. A tap builds a PDF address from the saved CDN
 * folder, the encoded name and ".pdf", and hands it to any app that can view it. The list is
 * stored as passed, not copied, so rows show whatever it holds when they are bound.
 */
package com.elvenix.notesapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of FormulaBook. A tap opens that PDF from the CDN folder FormulaBook saved under "CDN_URL"
 * in "MySharedPref".
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context context;
    private List<ListItem> listItems;

    public MyAdapter(Context context, List<ListItem> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ListItem item = listItems.get(position);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix is read at tap time, so the folder saved last is used; with nothing
                // saved it is empty and the URI is just the encoded name, e.g. "Algebra%201.pdf"
                // for "Algebra 1".
                String cdnUrl = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("CDN_URL", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cdnUrl + Uri.encode(item.getName()) + ".pdf"));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
