/*
 * Shows a product category list. On view creation it inflates the layout, looks up the ListView,
 * then requests product data. On success it parses the JSON array into CatelistModel items and
 * sets a fresh FruitAdapter on the list. initview must run before getData because the success
 * callback writes to listview.
 */
package com.dalvivel.cn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.FruitAdapter;
import com.dalvivel.basedata.BaseFragment;
import com.dalvivel.model.CatelistModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainTwoFragment extends BaseFragment {
    View messageLayout;
    ListView listview;
    TextView msg;
    String dpmsg = "";

    private TextView tv;

    /**
     * Backing list for the adapter; the same instance is cleared and refilled on each response
     * rather than replaced.
     */
    private ArrayList<CatelistModel> itemBeans = new ArrayList<CatelistModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageLayout = inflater.inflate(
                R.layout.fragmenttwo, container, false);

        initview();
        getData();

        return messageLayout;
    }


    public void initview() {
        listview = (ListView) messageLayout.findViewById(R.id.listview);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        Basehttp.getInstance().getProduct(getActivity(), params, new ResponseHandler() {
            @Override
            public void onResult(String returndata) {
                Constants.showTag(returndata);
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // Parsing first throws JSONException for data that is not a JSON array, which
                    // skips the clear below and leaves the current items shown.
                    JSONArray jsonArray = new JSONArray(response.getData());

                    itemBeans.clear();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds CatelistModel objects rather than maps.
                    Type orderType = new TypeToken<List<CatelistModel>>() {
                    }.getType();
                    List<CatelistModel> datas = gson.fromJson(response.getData(), orderType);
                    itemBeans.addAll(datas);
                    listview.setAdapter(new FruitAdapter(getActivity(), itemBeans));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
