/*
 * Lets the user set up to five glyph tags for the shield whose id arrives in the EXTRA_ID extra,
 * then saves them with DefenseAddRequest and returns the tag count as the result. It starts in
 * auto mode, where every tag shows one fixed code and nothing is stored per tag. The first
 * accepted drawing on the GlyphView, or any GlyphView error, switches to manual mode. In manual
 * mode glyphCodes and glyphPatterns hold each tag's drawn code and pattern keyed by tag index, and
 * selectedIndex says which tag receives the next drawing.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.request.DefenseAddRequest;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.widgets.GlyphTag;
import cn.zalsara.suibian.views.widgets.GlyphView;

import java.util.ArrayList;
import java.util.List;

public class ShieldEditActivity extends BaseActivity {
    @BindView(R.id.btn_test)
    Button mTestButton;

    @BindView(R.id.btn_confirm)
    Button mConfirmButton;

    @BindView(R.id.btn_add)
    Button mAddButton;

    @BindView(R.id.btn_switch)
    Button mSwitchButton;

    @BindView(R.id.glyphView)
    GlyphView mGlyphView;

    @BindView(R.id.ll_tags)
    LinearLayout mTagsLinearLayout;

    /**
     * Tags in display order. Each tag's view tag holds its position in this list, which is also
     * its key in glyphCodes and glyphPatterns.
     */
    private List<GlyphTag> tags = new ArrayList<>();

    private int selectedIndex;

    private SparseArray<String> glyphCodes = new SparseArray<>();

    private SparseArray<String> glyphPatterns = new SparseArray<>();

    private String shieldId;

    /**
     * True while every tag shows the fixed code. While it holds, confirm sends selectAll as the
     * tag count and test asks GlyphView for samples.
     */
    private boolean autoMode = true;

    /**
     * Filled by fetchDefenseInfo. refreshConfirmLabel uses it only when it has exactly five
     * entries.
     */
    private List<String> presetCodes;

    @BindView(R.id.cl_bg)
    ConstraintLayout mBGLayout;

    /**
     * The caller gets the outcome in onActivityResult under requestCode; on success the saved tag
     * count is in the level extra.
     */
    public static void start(Activity activity, String shieldId, int requestCode) {
        Intent intent = new Intent(activity, ShieldEditActivity.class);
        intent.putExtra("EXTRA_ID", shieldId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield_edit);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        shieldId = intent.getStringExtra("EXTRA_ID");

        mGlyphView.setEditMode(true);
        mGlyphView.setGlyphViewListener(new GlyphView.GlyphViewListener() {
            @Override
            public void onSubmit(String glyphCode, String pattern) {
                // Codes shorter than two characters are dropped without any feedback.
                if (glyphCode.length() < 2)
                    return;
                // The first accepted drawing leaves auto mode, which blanks every tag before the
                // drawn code is put on the selected one.
                if (autoMode) {
                    switchToManualMode();
                }
                tags.get(selectedIndex).selectNodes(glyphCode);
                // SparseArray.append replaces an existing key, so redrawing a tag overwrites its
                // previous code and pattern.
                glyphCodes.append(selectedIndex, glyphCode);
                glyphPatterns.append(selectedIndex, pattern);
                refreshButtons();
            }

            @Override
            public void onError(String err) {
                showToast(err);
                if (autoMode) {
                    switchToManualMode();
                }
            }
        });

        // One tag exists from the start, so tags.size() - 1 in refreshConfirmLabel is at least 0
        // and selectedIndex points at a real tag.
        addTag();

        // Only a success callback is passed. Until it arrives presetCodes is null, and
        // refreshConfirmLabel returns early, so the confirm button keeps its layout text.
        ApiClient.getInstance().fetchDefenseInfo(new Response.Listener<List<String>>() {
            @Override
            public void onResponse(List<String> response) {
                presetCodes = response;
                refreshConfirmLabel();
            }
        }, null);

        mBGLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mGlyphView.randomSelection();
                return true;
            }
        });
    }

    /**
     * Only the tag visuals are reset here; stored codes stay. onSwitchClick is what empties
     * glyphCodes and glyphPatterns.
     */
    private void switchToManualMode() {
        autoMode = false;
        mSwitchButton.setVisibility(View.VISIBLE);
        for (GlyphTag tag : tags)
            tag.selectNodes(null);
        showToast("已切换为手动设置");
    }

    private void addTag() {
        if (tags.size() == 5)
            return;
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the tag
        // LinearLayout params without attaching it. addView below does the attaching.
        GlyphTag glyphTag = (GlyphTag) LayoutInflater.from(this).inflate(R.layout.layout_glyph_tag, new LinearLayout(this), false);
        glyphTag.setType(GlyphTag.TagStyle.EDIT);
        // The index is taken before the add, so it equals the tag's position once added; for
        // example, the third tag gets 2.
        glyphTag.setTag(tags.size());
        glyphTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                selectTag(index);
            }
        });
        mTagsLinearLayout.addView(glyphTag);
        tags.add(glyphTag);
        if (tags.size() == 5)
            mAddButton.setVisibility(View.GONE);
        // Selecting the new tag before refreshing means that, in manual mode, confirm and test
        // turn off until the new tag gets a code.
        selectTag((int) glyphTag.getTag());
        refreshButtons();
        refreshConfirmLabel();
        if (autoMode) {
            mGlyphView.setSelectedIndices("1:9:7:6:4:2:1:6:7:2:4:9");
            glyphTag.selectNodes("1:9:7:6:4:2:1:6:7:2:4:9");
        }
    }

    @OnClick(R.id.btn_close)
    public void onCloseClick() {
        finish();
    }

    @OnClick(R.id.btn_add)
    public void onAddClick() {
        int level = UserProfile.getInstance().getUserLevel().getLevel();
        // A user of level 2 with two tags who asks for a third gets 3 > 2, so the toast names 3
        // and nothing is added.
        if (tags.size() + 1 > level) {
            Toast.makeText(this, getString(R.string.level_lock, tags.size() + 1), Toast.LENGTH_SHORT).show();
            return;
        }
        addTag();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        StringBuilder tagsSb = new StringBuilder();
        StringBuilder patternsSb = new StringBuilder();
        // Codes and patterns are joined with | in tag order. SparseArray.get returns null for an
        // index with no entry, and StringBuilder appends that as the text null. Auto mode stores
        // no codes, so two tags in auto mode send null|null.
        for (int i = 0; i < tags.size(); ++i) {
            if (tagsSb.length() > 0) {
                tagsSb.append("|");
                patternsSb.append("|");
            }
            tagsSb.append(glyphCodes.get(i));
            patternsSb.append(glyphPatterns.get(i));
        }

        String tagsStr = tagsSb.toString();
        String patternsStr = patternsSb.toString();
        int selectAll = autoMode ? tags.size() : 0;
        LoadingDialog.getInstance().show(this);
        ApiClient.getInstance().addRequest(new DefenseAddRequest(shieldId, tagsStr, patternsStr, selectAll, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoadingDialog.getInstance().dismiss();
                Intent intent = new Intent();
                // The level extra carries the number of tags that were saved.
                intent.putExtra("level", tags.size());
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                LoadingDialog.getInstance().dismiss();
            }
        }));
    }

    @OnClick(R.id.btn_faq)
    public void onFaqClick() {
        WebActivity.start(this, "https://act.app.example:442/Html/Defense/index.shtml");
    }

    @OnClick(R.id.btn_switch)
    void onSwitchClick() {
        // Going back to auto mode drops every stored code and pattern, so refreshButtons then
        // leaves confirm and test enabled.
        autoMode = true;
        mSwitchButton.setVisibility(View.INVISIBLE);
        mGlyphView.setSelectedIndices("1:9:7:6:4:2:1:6:7:2:4:9");
        for (GlyphTag tag : tags)
            tag.selectNodes("1:9:7:6:4:2:1:6:7:2:4:9");
        glyphCodes.clear();
        glyphPatterns.clear();
        refreshButtons();
    }

    @OnClick(R.id.btn_test)
    public void onTestClick() {
        ArrayList<String> tagsList = new ArrayList<>();
        ArrayList<String> patternsList = new ArrayList<>();
        // In auto mode GlyphView produces one sample code and pattern per tag. In manual mode the
        // stored values are copied by index, and an index with no code adds null.
        if (autoMode) {
            mGlyphView.generateSamples(tagsList, patternsList, tags.size());
        } else {
            for (int i = 0; i < tags.size(); ++i) {
                tagsList.add(glyphCodes.get(i));
                patternsList.add(glyphPatterns.get(i));
            }
        }
        ShieldPlayActivity.startWithCodes(this, tagsList, patternsList);
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Both buttons start enabled. In manual mode, the first index from 0 to size - 1 that has no
     * code disables both and ends the scan.
     */
    private void refreshButtons() {
        int currLen = tags.size();

        mConfirmButton.setEnabled(true);
        mTestButton.setEnabled(true);
        if (!autoMode) {
            for (int i = 0; i < currLen; ++i) {
                String code = glyphCodes.get(i);
                if (code == null) {
                    mConfirmButton.setEnabled(false);
                    mTestButton.setEnabled(false);
                    break;
                }
            }
        }
    }

    private void refreshConfirmLabel() {
        if (presetCodes == null || presetCodes.size() != 5)
            return;
        // The label is picked by tag count: with three tags it shows presetCodes.get(2).
        mConfirmButton.setText(getString(R.string.shield_setup, presetCodes.get(tags.size() - 1)));
    }

    private void selectTag(int index) {
        // Out-of-range indices are ignored, which leaves selectedIndex unchanged.
        if (index < 0 || index >= tags.size())
            return;
        selectedIndex = index;
        for (GlyphTag tag : tags) {
            tag.setType((Integer) tag.getTag() == index ? GlyphTag.TagStyle.EDIT_HIGHTILIGHT : GlyphTag.TagStyle.EDIT);
        }
        if (autoMode) {
            mGlyphView.setSelectedIndices("1:9:7:6:4:2:1:6:7:2:4:9");
        } else {
            String code = glyphCodes.get(index);
            mGlyphView.setSelectedIndices(code);
        }
    }
}
