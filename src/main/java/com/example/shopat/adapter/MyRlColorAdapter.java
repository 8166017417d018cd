/*
 * Lists the spec groups of a product, each row showing the group name and its values as selectable
 * labels. The selected value index for every group is read from the list passed in, indexed by row
 * position. Label taps are forwarded through ItemClick with the group's row position, the tapped
 * value and its label index. This adapter never writes to that list, so the shown selection
 * changes only when the caller updates it and rebinds.
 */
package com.example.shopat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.example.shopat.R;
import com.example.shopat.root.SpecRoot;
import com.example.shopat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商品选择
 */
public class MyRlColorAdapter extends BaseQuickAdapter<SpecRoot, BaseViewHolder> {

    private Context mContext;
    private ItemClick click;
    /**
     * Selected label index per spec row, and it must hold at least as many entries as there are
     * rows.
     */
    private ArrayList<Integer> list;

    public MyRlColorAdapter(Context mContext, @Nullable List<SpecRoot> data, ItemClick click, ArrayList<Integer> list) {
        super(R.layout.item_rl_color, data);
        this.mContext = mContext;
        this.click = click;
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecRoot item) {
        try {
            helper.setText(R.id.tv_name, item.getSpec_name());
            LabelsView lab = helper.getView(R.id.lab);
            Log.e("spec", "getSpec_values------list-----" + list.size()  + "-----------" + list );
            Log.e("spec", "getSpec_values------size-----" + item.getSpec_values().size());
            lab.setLabels(item.getSpec_values(), new LabelsView.LabelTextProvider<SpecRoot.SpecValuesBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SpecRoot.SpecValuesBean data) {
                    Log.e("spec", "getSpec_value_name-----" + data.getSpec_value_name());

                    return data.getSpec_value_name();
                }
            });
            // With list [0, 2], row 1 selects its third label. A row beyond the list size throws,
            // which the catch below turns into a toast.
            lab.setSelects(new int[]{list.get(helper.getAdapterPosition())});
            lab.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // The row position is read when the tap happens rather than at bind time, so
                    // it reflects the holder's current position.
                    click.onItemClickListener(helper.getAdapterPosition(), (SpecRoot.SpecValuesBean) data, position);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * specPosition is the row in this adapter, and position is the label index within that row.
     */
    public interface ItemClick {
        void onItemClickListener(int specPosition, SpecRoot.SpecValuesBean data, int position);
    }
}
