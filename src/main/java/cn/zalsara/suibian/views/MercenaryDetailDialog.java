/*
 * Shows a mercenary's details in a dialog with two tabs, level and skill, and lets the user
 * assign, fire, level up with books, or fetch, reset and learn skills. Each constructor stores its
 * arguments and opens the dialog at once. Showing binds the views, fills them from the shared
 * MercenarySkill object, then picks the assign or level-up button by mode. Requests go through
 * ApiClient; on success the handlers change the mercenary in place, redraw with bindMercenary or
 * refreshSkill, and report an action code to ResultListener: 0 after a level-up, 1 for assign, 2
 * after firing.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.FireRequest;
import cn.zalsara.suibian.request.MercenarySkillRequest;
import cn.zalsara.suibian.request.ResetMercenarySkillsRequest;
import cn.zalsara.suibian.request.UseExpBookRequest;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;
import cn.zalsara.suibian.views.widgets.StateButton;

import java.util.List;
import java.util.Map;

public class MercenaryDetailDialog {
    private Context context;
    private ResultListener listener;
    private Dialog dialog;
    private MercenarySkill mercenary;
    /**
     * Set once in init and read only by showDialog.
     */
    private boolean assignMode;

    @BindView(R.id.tv_ability)
    TextView mAbilityTextView;
    @BindView(R.id.btn_assign)
    StateButton mAssignButton;
    @BindView(R.id.iv_avatar)
    CircleImageView mCircleImageView;
    @BindView(R.id.iv_class)
    ImageView mClassImageView;
    @BindView(R.id.btn_delete)
    Button mDeleteButton;
    @BindView(R.id.pb_exp)
    ProgressBar mExpProgressBar;
    @BindView(R.id.tv_exp)
    TextView mExpTextView;
    @BindView(R.id.rb1)
    RadioButton mLevelButton;
    @BindView(R.id.cl_level)
    ConstraintLayout mLevelLayout;
    @BindView(R.id.tv_level)
    TextView mLevelTextView;
    @BindView(R.id.btn_levelup)
    ImageButton mLevelupButton;
    @BindView(R.id.tv_nickname)
    NicknameView mNicknameView;
    @BindView(R.id.rb2)
    RadioButton mSkillButton;
    @BindView(R.id.tv_skill_content)
    TextView mSkillContentTextView;
    @BindView(R.id.btn_faq)
    ImageButton mSkillFaqButton;
    @BindView(R.id.iv_skill)
    ImageView mSkillImageView;
    @BindView(R.id.cl_skill)
    ConstraintLayout mSkillLayout;
    @BindView(R.id.ib_reset)
    ImageButton mSkillResetButton;
    @BindView(R.id.tv_skill)
    TextView mSkillTextView;
    @BindView(R.id.btn_skillup)
    StateButton mSkillupButton;
    @BindView(R.id.iv_type)
    ImageView mTypeImageView;

    /**
     * Shared error handler for the level-up, skill fetch and skill reset requests. After the base
     * handling, it hides the shared loading dialog.
     */
    private ErrorToastListener errorListener = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            LoadingDialog.getInstance().dismiss();
        }
    };

    /**
     * Receives the action code of a finished change. The dialog stays open after code 0 and closes
     * after codes 1 and 2.
     */
    public interface ResultListener {
        void onResult(int action);
    }

    /**
     * Same as the four-argument form with assign mode off.
     */
    public MercenaryDetailDialog(Context context, MercenarySkill mercenary, ResultListener listener) {
        init(context, mercenary, false, listener);
    }

    public MercenaryDetailDialog(Context context, MercenarySkill mercenary, boolean assignMode, ResultListener listener) {
        init(context, mercenary, assignMode, listener);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mercenary_detail, new FrameLayout(context));
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }
        // Runs after binding, because it writes to the bound views.
        bindMercenary();

        if (assignMode) {
            mAssignButton.setVisibility(View.VISIBLE);
            mLevelupButton.setVisibility(View.GONE);
            // In assign mode the skill tab cannot be opened. bindMercenary, run just above, may
            // already have disabled it for low classes.
            mSkillButton.setEnabled(false);
        } else {
            mLevelupButton.setVisibility(View.VISIBLE);
            mAssignButton.setVisibility(View.GONE);
        }
    }

    private void init(Context context, MercenarySkill mercenary, boolean assignMode, ResultListener listener) {
        this.context = context;
        this.mercenary = mercenary;
        this.listener = listener;
        this.assignMode = assignMode;
        showDialog(context);
    }

    /**
     * The tabs swap with INVISIBLE rather than GONE, so the hidden panel keeps its space in the
     * layout.
     */
    @OnClick(R.id.rb1)
    void levelChangeClick() {
        mSkillLayout.setVisibility(View.INVISIBLE);
        mLevelLayout.setVisibility(View.VISIBLE);
        mLevelButton.setChecked(true);
        mSkillButton.setChecked(false);
    }

    /**
     * Sends no request itself; it reports code 1 and closes.
     */
    @OnClick(R.id.btn_assign)
    void onAssignClick() {
        listener.onResult(1);
        dismissDialog();
    }

    /**
     * Asks for confirmation first, and only on confirm shows the loading dialog and sends the fire
     * request. On success the returned props are added through ChargeManager, the result is 2 and
     * the dialog closes. On failure the loading dialog is hidden and this dialog stays open.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        new TextAskDialog(context, context.getString(R.string.ask_fire_mercenary), new TextAskDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.getInstance().show(context);
                ApiClient.getInstance().addRequest(new FireRequest(mercenary.info.getId(), new Response.Listener<RewardBundle>() {
                    @Override
                    public void onResponse(RewardBundle rewardBundle) {
                        ChargeManager.getInstance().addProps(rewardBundle.getProps());
                        LoadingDialog.getInstance().dismiss();
                        listener.onResult(2);
                        dismissDialog();
                    }
                }, new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        LoadingDialog.getInstance().dismiss();
                    }
                }));
            }
        });
    }

    /**
     * If getExpBooks returns null, a short toast is shown instead of the picker.
     */
    @OnClick(R.id.btn_levelup)
    void onLevelupClick() {
        List<Product> products = UserItemBag.getInstance().getExpBooks();
        if (products != null) {
            new SelectItemDialog(context, products, new SelectItemDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(final Product item) {
                    ApiClient.getInstance().addRequest(new UseExpBookRequest(mercenary.info.getId(), item.getId(), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            LoadingDialog.getInstance().dismiss();
                            UserItemBag.getInstance().consumeOne(item.getId());
                            // The item id must be numeric, or parseInt throws. Ids other than the
                            // three below add no experience.
                            int itemId = Integer.parseInt(item.getId());
                            int expUp = 0;
                            if (itemId == 102) {
                                expUp = 100;
                            } else if(itemId == 103) {
                                expUp = 1000;
                            } else if(itemId == 104) {
                                expUp = 10000;
                            }
                            mercenary.currentExp += expUp;

                            // Spends the gained experience on grades one at a time, keeping the
                            // remainder. For example, with 50 current, a 1000 boost gives 1050; if
                            // the requirements are 400, then 500, then more than 150, two grades
                            // and two ability points are gained and 150 is left. The loop stops
                            // when the remainder falls short or the grade reaches maxGrade.
                            int expReq;
                            do {
                                expReq = mercenary.getExpRequired();
                                if (mercenary.currentExp >= expReq) {
                                    mercenary.currentExp -= expReq;
                                    mercenary.ability++;
                                    mercenary.grade++;
                                } else {
                                    break;
                                }
                            } while(mercenary.grade != mercenary.maxGrade);

                            // Redraws the level panel and reports code 0; the dialog stays open.
                            bindMercenary();
                            listener.onResult(0);
                        }
                    }, errorListener));
                }
            });
        } else {
            Toast.makeText(context, "无可用道具", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.rb2)
    void skillChangeClick() {
        mSkillLayout.setVisibility(View.VISIBLE);
        mLevelLayout.setVisibility(View.INVISIBLE);
        mLevelButton.setChecked(false);
        mSkillButton.setChecked(true);

        // The request is sent only while skillId is 0; once a response sets a different id, later
        // tab switches redraw from the stored values. The response map must hold both "id" and
        // "level", since unboxing a missing value throws.
        if (mercenary.skillId == 0) {
            // skill not loaded yet, fetch it first
            ApiClient.getInstance().addRequest(new MercenarySkillRequest(mercenary.info.getId(), new Response.Listener<Map<String, Integer>>() {
                @Override
                public void onResponse(Map<String, Integer> s) {
                    mercenary.skillId = s.get("id");
                    mercenary.level = s.get("level");
                    refreshSkill();
                }
            }, errorListener));
        } else {
            refreshSkill();
        }
    }

    @OnClick(R.id.btn_faq)
    void skillFaqClick() {
        new TextDialog(context, "【被动技能】派遣至部门后生效\n【主动技能】设置为出战佣兵后生效，每个技能仅触发一次，每回合仅触发一个技能\n\n【状态】\n【燃烧】回合开始损失一定血量\n【虚弱】造成的伤害降低40%\n【腐蚀】受到的伤害增加50%\n【缓慢】速度降低为0");
    }

    /**
     * After confirmation, sends the reset request and replaces skillId and level with the returned
     * ones. Unlike the tab fetch, it shows the loading dialog first and hides it on either
     * outcome.
     */
    @OnClick(R.id.ib_reset)
    void skillResetClick() {
        new TextAskDialog(context, "是否使用【佣兵技能重置书】x1 随机一个新技能？", new TextAskDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.getInstance().show(context);
                ApiClient.getInstance().addRequest(new ResetMercenarySkillsRequest(mercenary.info.getId(), new Response.Listener<Map<String, Integer>>() {
                    @Override
                    public void onResponse(Map<String, Integer> s) {
                        LoadingDialog.getInstance().dismiss();
                        mercenary.skillId = s.get("id");
                        mercenary.level = s.get("level");
                        refreshSkill();
                    }
                }, errorListener));
            }
        });
    }

    /**
     * The learn dialog receives this same mercenary object, and its callback redraws the skill
     * panel from that object.
     */
    @OnClick(R.id.btn_skillup)
    void skillupClick() {
        new SkillLearnDialog(context, mercenary, new ActionCallback() {
            @Override
            public void call() {
                refreshSkill();
            }
        });
    }

    /**
     * Redraws the header and level panel from the mercenary. It is called on show and after each
     * level-up.
     */
    private void bindMercenary() {
        mCircleImageView.setUser(mercenary.info);
        mClassImageView.setImageResource(UiUtils.getMercenaryClassIcon(mercenary.mercenaryClass));

        mNicknameView.setUser(mercenary.info);

        mTypeImageView.setImageResource(UiUtils.getMercenaryTypeIcon(mercenary.attribute));
        mAbilityTextView.setText(String.valueOf(mercenary.ability));
        mLevelTextView.setText(context.getString(R.string.detail_level, mercenary.grade, mercenary.maxGrade));

        // At maxGrade the bar is full and the label is fixed. Otherwise progress is a percentage
        // truncated to int, so 150 of 600 gives 25.
        if (mercenary.grade == mercenary.maxGrade) {
            mExpProgressBar.setProgress(100);
            mExpTextView.setText("MAX");
        } else {
            int expRequire = mercenary.getExpRequired();
            int progress = (int)((float)mercenary.currentExp / (float)expRequire * 100f);
            mExpProgressBar.setProgress(progress);
            mExpTextView.setText(context.getString(R.string.divide, mercenary.currentExp, expRequire));
        }

        // skills are only available from class 6 on
        if (mercenary.mercenaryClass < 6) {
            mSkillButton.setText("");
            mSkillButton.setEnabled(false);
        }
    }

    /**
     * Redraws the skill panel from skillId and level alone, without sending any request.
     */
    private void refreshSkill() {
        if (mercenary.skillId == -1) {
            // no skill activated yet
            mSkillupButton.setVisibility(View.VISIBLE);
            mSkillImageView.setVisibility(View.INVISIBLE);
            mSkillTextView.setText("");
            mSkillContentTextView.setText("");
            mSkillFaqButton.setVisibility(View.INVISIBLE);
            mSkillupButton.setText("激活技能");
            mSkillResetButton.setVisibility(View.INVISIBLE);
        } else {
            mSkillResetButton.setVisibility(View.VISIBLE);
            mSkillImageView.setVisibility(View.VISIBLE);
            mSkillFaqButton.setVisibility(View.VISIBLE);

            // Ids below 2000 get the position icon; all others, including 2000, get the passive
            // icon.
            int skillIconResId = mercenary.skillId < 2000 ? R.drawable.icon_skill_position
                    : R.drawable.icon_skill_passive;
            mSkillImageView.setImageResource(skillIconResId);

            mSkillTextView.setText("L" + mercenary.level + " " + mercenary.getSkillName());
            // The skill-up button is shown only below level 5, so at level 5 or above the skill
            // can no longer be raised from here.
            mSkillupButton.setVisibility(mercenary.level < 5 ? View.VISIBLE : View.INVISIBLE);
            mSkillupButton.setText("升级技能");
            mSkillContentTextView.setText(mercenary.getSkillDescription());
        }
    }
}
