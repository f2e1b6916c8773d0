/*
 * Gives every subclass screen a shared title bar, with a back button and a title, around a frame
 * that holds the subclass's own layout, and provides Volley POST helpers for its server calls.
 * Each helper can show a DialogHelper, builds a request whose body and headers come from
 * overridden methods, and queues it under TAG through AppData. onDestroy then cancels whatever is
 * still pending under that tag. The helpers differ in response handling: DES-encrypted text, raw
 * bytes passed straight to the callback, or JSON checked against its "ret" status. Upload and
 * JSON-reading helpers build bodies and read results for these calls.
 */
package com.dalvivel.basedata;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dalvivel.cn.R;
import com.dalvivel.interfaces.VolleyCallback;
import com.dalvivel.interfaces.VolleyJsonCallback;
import com.dalvivel.model.FormImage;
import com.dalvivel.util.DES;
import com.dalvivel.util.DialogHelper;
import com.dalvivel.util.L;
import com.dalvivel.util.SPUtils;
import com.dalvivel.util.T;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class BaseActivity extends FragmentActivity {

    /**
     * Public so subclasses can reach it directly; only setOnLeftButton makes it visible here.
     */
    public ImageView btnLeft;
    TextView maintitle;
    /**
     * Host frame from the base layout; all three setContentView overloads place subclass views
     * here, and it is null until initbar runs in onCreate.
     */
    private FrameLayout content;
    /**
     * Every request sent through executeRequest carries this tag, so onDestroy can cancel them as
     * one group.
     */
    private String TAG = "VolleyTag";
    private Gson gson;
    /**
     * Set to this in onCreate; the request callbacks read it for toasts and SPUtils lookups.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Calls super because this class overrides setContentView to fill content, which does not
        // exist yet at this point.
        super.setContentView(R.layout.basetitle);
        // Must follow the layout inflation above, since findViewById searches the base layout.
        initbar();
        context = this;
        gson = new Gson();
    }

    public void initbar() {
        btnLeft = (ImageView) findViewById(R.id.back);
        content = (FrameLayout) findViewById(R.id.content);
        maintitle = (TextView) findViewById(R.id.titlebar_text);
    }


    /**
     * Inflated with no parent, so the root's layout_ attributes get no parent to apply them; the
     * view is then added with the frame's defaults.
     */
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    public void setContentView(View view) {
        // Clearing first makes repeated calls replace the screen instead of stacking views.
        content.removeAllViews();
        content.addView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        content.removeAllViews();
        content.addView(view, params);
    }

    public void changeTitle(String title) {
        maintitle.setText(title);
    }

    public void setOnLeftButton(View.OnClickListener listener) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(listener);
    }


    /**
     * Sends the JSON body encrypted with DES and expects an encrypted text reply. On a parse
     * failure or a network error it only shows a warning, and the callback is never called.
     */
    protected void DespostRequest(String url, final JSONObject body,
                                  final VolleyCallback callback, final DialogHelper helper) {
        showDialog(helper);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {


                        //这里进行对onResponse返回的数据进行解密，得到明文
                        JSONObject jo = null;
                        // The raw reply is decrypted before parsing because it is not JSON until
                        // then.
                        s = DES.decrypt(s);
                        System.out.println("获得到的数据==" + s);
                        try {
                            jo = new JSONObject(s);
                            System.out.println("解密返回的json数据==" + jo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissDialog(helper);
                            T.showWarn(BaseActivity.this, "数据异常");
                            return;
                        }
                            // The dialog is closed before onSuccess, just as on the failure path
                            // above.
                            dismissDialog(helper);
                            callback.onSuccess(jo);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog(helper);
                T.showWarn(BaseActivity.this, "服务器连接不上，请检查你的网络连接");
            }
        })

        {
            @Override
            public byte[] getBody() {
                //body这里是明文数据
                String bodyString = body.toString();
                // Volley calls this while sending; the plaintext JSON string becomes the encrypted
                // bytes put on the wire.
                return DES.encrypt(bodyString);

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
        
                headers.put("CONTENT-TYPE", "application/unzip-crypto-json");
                // Token stored in SPUtils, falling back to "000" when none has been saved.
                headers.put("token", (String) SPUtils.get(BaseActivity.this, "token", "000"));
                return headers;

            }

        };


        executeRequest(stringRequest);

        }

    /**
     * Adds the request to AppData's shared queue under this activity's tag.
     */
    protected void executeRequest(Request req) {
        AppData.getInstance().addToRequestQueue(req, TAG);

    }

    /**
     * Unlike postRequest, the body is sent as given, the whole response goes to the callback
     * without checking "ret", and network errors reach callback.onFailure.
     */
    protected void postJsonRequest(String url, final byte[] body, final VolleyJsonCallback callback, final DialogHelper helper) {
        if (helper != null) {
            L.d("show dialog");
            helper.showDialog();
        }
        // The null request JSON gives the request no body of its own; the getBody override below
        // supplies the bytes.
        JsonObjectRequest jsonobjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                if (helper != null) {
                    L.d("dismiss dialog");
                    helper.dismissDialog();
                }
                L.d(s.toString());
                callback.onSuccess(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (helper != null) {
                    helper.dismissDialog();
                }
                T.showShort(context, "服务器连接不上，请检查你的网络连接");
                callback.onFailure(volleyError);
            }
        }) {
            public byte[] getBody() {
                // Returned unchanged, so the caller must pass already-encoded bytes.
                return body;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("CONTENT-TYPE", "application/json");
                headers.put("token", (String) SPUtils.get(context, "token", "000"));
                return headers;
            }
        };

        executeRequest(jsonobjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled Volley requests do not deliver responses, so no callback touches this activity
        // after it is destroyed.
        AppData.getInstance().cancelPendingRequests(TAG);
    }

    // 批量上传图片
    protected void uploadAlbum(List<Bitmap> bitmapList) {
        List<FormImage> images = new ArrayList<>();
        for (Bitmap bitmap : bitmapList) {
            FormImage formImage = new FormImage(bitmap);
            images.add(formImage);
        }

        // The body ends up as {"uid": ..., "type": 1, "list": {"name": [...], "size": [...],
        // "ext": [...], "tmp": [...]}}.
        postRequest("http://api.example/drink/photo/pic", getUploadPhotoBody(getUploadParams(images)),
                new VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        T.showShort(context, "上传图片成功");
                        SPUtils.put(getBaseContext(), "album_change", true);
                        finish();
                    }
                }, new DialogHelper(getFragmentManager()));
    }

    private JSONObject getUploadPhotoBody(JSONObject params) {
        JSONObject object = new JSONObject();
        try {
            // uid falls back to an empty string when none is stored.
            object.put("uid", SPUtils.get(context, "uid", ""));
            object.put("type", 1);        //客户端写死1
            object.put("list", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Builds four parallel arrays where index i of each belongs to image i; two images give four
     * arrays of length 2.
     */
    public JSONObject getUploadParams(List<FormImage> images) {
        JSONObject jsonObject = null;
        JSONArray name = new JSONArray();
        JSONArray size = new JSONArray();
        JSONArray ext = new JSONArray();
        JSONArray tmp = new JSONArray();

        for (FormImage image : images) {
            name.put(image.getName());
            size.put(image.getSize());
            ext.put(image.getExt());
            tmp.put(image.getTmp());
        }

        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("size", size);
            jsonObject.put("ext", ext);
            jsonObject.put("tmp", tmp);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null on failure; putting null into a JSONObject removes that key, so the
            // upload body would then lack "list".
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Minimal body holding only the stored uid, or an empty string if none is saved.
     */
    protected JSONObject djsDetailBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", SPUtils.get(context, "uid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends the body as UTF-8 JSON and calls the callback only when the reply's "ret" is 0.
     */
    protected void postRequest(String url, final JSONObject body, final VolleyCallback callback, final DialogHelper helper) {
        showDialog(helper);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dismissDialog(helper);
                L.d(jsonObject.toString());
                // getJsonInt yields 0 when "ret" is missing or not an int, so such replies are
                // treated as success.
                int status = getJsonInt(jsonObject);
                if (status == 0) {
                    callback.onSuccess(jsonObject);
                } else {
                    // getJsonString returns null if "msg" is missing, so the toast then has no
                    // server text.
                    T.showShort(context, getJsonString(jsonObject, "msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog(helper);
                T.showShort(context, "服务器连接不上，请检查你的网络连接");
                // A network failure closes the current screen as well as warning the user.
                finish();
            }
        }) {
            @Override
            public byte[] getBody() {
                byte[] bytes = null;
                try {
                    // UTF-8 is always supported, so the catch is not expected to run and bytes
                    // should not stay null.
                    bytes = body.toString().getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return bytes;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("CONTENT-TYPE", "application/json");
                headers.put("token", (String) SPUtils.get(context, "token", "000"));
                return headers;
            }

        };

        executeRequest(jsonObjectRequest);
    }


    /**
     * Returns null instead of throwing when the key is missing or not an object.
     */
    protected JSONObject getjsonObject(JSONObject jsonObject, String name) {
        JSONObject js = null;
        try {
            js = jsonObject.getJSONObject(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

    protected String getJsonString(JSONObject jsonObject, String name) {
        String ret = null;
        try {
            ret = jsonObject.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected int getJsonInt(JSONObject jsonObject) {
        return getJsonInt(jsonObject, "ret");
    }

    /**
     * The default 0 cannot be told apart from a stored 0; postRequest relies on this for its
     * success check.
     */
    protected int getJsonInt(JSONObject jsonObject, String name) {
        int ret = 0;
        try {
            ret = jsonObject.getInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Null-safe wrapper so callers may pass no DialogHelper.
     */
    private void showDialog(DialogHelper helper) {
        if (helper != null) {
            helper.showDialog();
        }
    }

    private void dismissDialog(DialogHelper helper) {
        if (helper != null) {
            helper.dismissDialog();
        }
    }

    /**
     * Describes the generic type List<X> at runtime; new ListOfSomething<>(Foo.class) stands for
     * List<Foo>, the kind of Type Gson's fromJson(String, Type) takes. Being an inner class, it
     * needs an enclosing activity instance.
     */
    class ListOfSomething<X> implements ParameterizedType {
        private Class<?> wrapped;

        public ListOfSomething(Class<X> wrapper) {
            this.wrapped = wrapper;
        }

        public Type[] getActualTypeArguments() {
            return new Type[]{wrapped};
        }

        public Type getRawType() {
            return List.class;
        }

        /**
         * List is a top-level type, so it has no owner type.
         */
        public Type getOwnerType() {
            return null;
        }

    }
}
