/*
 * Fills a static contact view for the store held in Common.currentDcuahang. anhxa looks up the
 * four text views, then setdata copies the store's name, contact, address and review text into
 * them without any network call.
 */
package com.talmenex.mypc.aloali.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Until.Common;

public class D_fragment_lienhe extends Fragment{
    View view;
    TextView txtten, txtdiachi, txtsdt, txtmota;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.d_fragment_lienhe, viewGroup, false);

        anhxa();
        setdata();

        return view;
    }

    private void setdata() {
        txtten.setText(Common.currentDcuahang.getTencuahang());
        // The contact value is shown after a fixed run of seven spaces.
        txtsdt.setText("       "+Common.currentDcuahang.getLienhe());
        txtdiachi.setText(Common.currentDcuahang.getDiachicuahang());
        // The review text is parsed as HTML, so its tags show as formatting and not as raw markup.
        txtmota.setText(Html.fromHtml(Common.currentDcuahang.getBaireview()));
    }

    private void anhxa() {
        txtten = (TextView) view.findViewById(R.id.d_frlienhe_txtten);
        txtdiachi = (TextView) view.findViewById(R.id.d_frlienhe_txtdiachi);
        txtsdt = (TextView) view.findViewById(R.id.d_frlienhe_txtsdt);
        txtmota = (TextView) view.findViewById(R.id.d_frlienhe_txtmota);
    }
}
