/*
 * Shows a horizontal RecyclerView of editing tools, built in initViews with a single entry (label
 * 标注, paint icon). Tapping an entry highlights it and asks the hosting activity, which must
 * implement OnMenuSelect, to open the matching fragment; position 0 opens a new PaintFragment.
 * selectPos is shared by the adapter's binding and click code and by clear(). initViews runs from
 * onActivityCreated and looks views up in the layout inflated by onCreateView, so it needs that
 * view to exist.
 */
package com.xinlan.imageeditlibrary.editimage.simple;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.simple.listener.OnMenuSelect;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment extends Fragment {

  public static final String TAG = "com.xinlan.imageeditlibrary.editimage.simple.MainMenuFragment";
  private List<Bean> data;
  private RecyclerView recyclerView;
  private MenuListAdapter adapter;
  private View mainView;
  private OnMenuSelect menuSelect;
  /**
   * -1 means no entry is highlighted, since adapter positions start at 0.
   */
  private int selectPos = -1;
  public static MainMenuFragment newInstance() {
    return new MainMenuFragment();
  }
  public MainMenuFragment(){}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mainView= inflater.inflate(R.layout.fragment_simple_edit_image_main_menu, null);
    return mainView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Throws ClassCastException if the host activity does not implement OnMenuSelect.
    menuSelect=(OnMenuSelect)getActivity();
    initViews();
  }
  private void initViews() {
    recyclerView=(RecyclerView)mainView.findViewById(R.id.fragment_menu_recycler);
    LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);
    data=new ArrayList<>();
    data.add(new Bean("标注",R.drawable.icon_paint_selector));
    adapter=new MenuListAdapter();
    recyclerView.setAdapter(adapter);
  }
  private void select(int position,Bean bean){
    if(menuSelect==null)  return;
    // Only position 0 has an action; any other position falls to default and does nothing.
    switch (position) {
      case 0:
        menuSelect.onMenuSelect(PaintFragment.newInstance());
        break;
      default:
        break;
    }
  }
  /**
   * Must run only after onActivityCreated, because adapter is created in initViews; rebinding with
   * selectPos -1 removes every highlight.
   */
  public void clear(){
    selectPos=-1;
    adapter.notifyDataSetChanged();
  }
  public static class Bean{
    public Bean(String name, int resId) {
      this.name = name;
      this.resId = resId;
    }
    String name;
    int resId;
  }
  public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    @Override
    public int getItemCount() {
      return data.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(View.inflate(viewGroup.getContext(),R.layout.item_menu,null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder menuHolder=(Holder)holder;
      Bean bean=data.get(position);
      menuHolder.img.setImageResource(bean.resId);
      menuHolder.nameTv.setText(bean.name);
      // The highlight comes from selectPos: with selectPos 0 the first row shows as selected, and
      // with -1 no row does.
      menuHolder.nameTv.setSelected(selectPos==position);
      menuHolder.img.setSelected(selectPos==position);
      // The position is copied into a final local so the click listener can capture it.
      final int pos=position;
      menuHolder.rootview.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped row is highlighted in place rather than through a rebind, and selectPos
            // is stored so later binds keep it selected.
            selectPos=pos;
          menuHolder.nameTv.setSelected(true);
          menuHolder.img.setSelected(true);
          select(pos,bean);
        }
      });
    }
  }
  public static class Holder extends RecyclerView.ViewHolder{
    View rootview;
    ImageView img;
    TextView nameTv;
    public Holder(View convertView) {
      super(convertView);
      rootview=convertView.findViewById(R.id.item_menu_root);
      img=(ImageView)convertView.findViewById(R.id.item_menu_img);
      nameTv=(TextView)convertView.findViewById(R.id.item_menu_name);
    }
  }
}
