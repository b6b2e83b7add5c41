/*
 * Binds the helmet_speech_dialog layout, exposing the close icon, the normal and skill tip
 * sections, the iatTv text, a multi result section with its answer text and list, and the wave
 * view. inflate creates the tree and optionally attaches it, and the constructor resolves every
 * view by id once. Because all fields are final and filled together, the layout must keep each id
 * on a compatible view class: a wrong class throws on the cast, while a missing id leaves a null
 * field.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.ShadowTextView;
import com.belrezo.helmet.base.ui.view.WaveView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetSpeechDialogBinding extends BaseViewBinding {
  public final ImageView ivClose;

  public final LinearLayout llNormalView;

  public final LinearLayout llSkillTips;

  public final MediumTextView tvSkillTips;

  public final ShadowTextView iatTv;

  public final LinearLayout llMultiResult;

  public final TextView tvMultiAnswer;

  public final RecyclerView recvList;

  public final WaveView waveLineView;

  public static HelmetSpeechDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetSpeechDialogBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_speech_dialog, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetSpeechDialogBinding(root);
  }

  public HelmetSpeechDialogBinding(View root) {
    super(root);
    ivClose=(ImageView) root.findViewById(R.id.iv_close);
    llNormalView=(LinearLayout) root.findViewById(R.id.ll_normal_view);
    llSkillTips=(LinearLayout) root.findViewById(R.id.ll_skill_tips);
    tvSkillTips=(MediumTextView) root.findViewById(R.id.tv_skill_tips);
    iatTv=(ShadowTextView) root.findViewById(R.id.iat_tv);
    llMultiResult=(LinearLayout) root.findViewById(R.id.ll_multi_result);
    tvMultiAnswer=(TextView) root.findViewById(R.id.tv_multi_answer);
    recvList=(RecyclerView) root.findViewById(R.id.recv_list);
    // This id is written in camel case while the others use underscores, so the lookup must match
    // that spelling exactly.
    waveLineView=(WaveView) root.findViewById(R.id.waveLineView);

  }
}
