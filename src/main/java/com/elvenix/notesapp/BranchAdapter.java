/*
 * Lists branch names in a RecyclerView, and each row toggles a check mark when tapped. Each row
 * shows and changes the checked flag of its BranchBean, and getSelected collects the checked beans
 * in list order. selectAll and clearAll change only the beans, so the caller must call
 * notifyDataSetChanged for the rows to redraw.
 */
package com.elvenix.notesapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchViewHolder> {

    private ArrayList<BranchBean> branches;
    private Context context;

    public BranchAdapter(Context context,ArrayList<BranchBean> branches){
        this.context=context;
        this.branches=branches;
    }

    /**
     * Copies the list into a new ArrayList, so later adds or removes on the caller's list don't
     * change the rows. The BranchBean objects themselves stay shared with the caller.
     */
    public void setStates(ArrayList<BranchBean> newStates){
        branches=new ArrayList<>(newStates);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BranchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.statelist,parent,false);
        return new BranchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BranchViewHolder holder, int position) {
        holder.bind(branches.get(position));
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    /**
     * Returns a new list on each call, which is empty when nothing is checked.
     */
    public ArrayList<BranchBean> getSelected(){
        ArrayList<BranchBean> selectedBranches=new ArrayList<>();
        for(int i=0;i<branches.size();i++){
            if(branches.get(i).isChecked())
                selectedBranches.add(branches.get(i));
        }
        return selectedBranches;
    }

    public void selectAll(){
        for(int i=0;i<branches.size();i++){
            if(!branches.get(i).isChecked()){
                branches.get(i).setChecked(true);
            }
        }
    }

    public void clearAll(){
        for(int i=0;i<branches.size();i++){
            if(branches.get(i).isChecked()){
                branches.get(i).setChecked(false);
            }
        }
    }

    public static class BranchViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;

        public BranchViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.textView);
            imageView=itemView.findViewById(R.id.imageView);
        }
        /**
         * Tapping flips the bean's flag and updates this row's icon directly, so a single toggle
         * needs no adapter notification. The listener is replaced on each bind, so a recycled view
         * always acts on the bean it now shows.
         */
        void bind(final BranchBean branch){
            imageView.setVisibility(branch.isChecked()?View.VISIBLE:View.GONE);
            textView.setText(branch.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    branch.setChecked(!branch.isChecked());
                    imageView.setVisibility(branch.isChecked()?View.VISIBLE:View.GONE);
                }
            });
        }
    }
}
