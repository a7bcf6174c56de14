package com.pribevan.xsb.settings.presenter;

import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.activity.SettingWebActivity;
import com.pribevan.xsb.settings.application.SettingsApplication;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

public class SettingsWebPresenter extends IBasePresenter<SettingWebActivity> {

    public void agreement() {
        if (v == null || v.getMyContext() == null)
            return;

        v.showProgressDialog(XSBCoreApplication.getInstance().getString(R.string.xsb_view_loading_string), false);

        // A missing key reads as true, so the local text path is taken unless the flag has been
        // stored as false.
        boolean isFirstLogin = SPUtil.get().getBoolean("isFirstInstallKey", true);

        if (isFirstLogin) {
            String agreement = v.getResources().getString(R.string.settings_user_agreement);
            String agreement_2 = v.getResources().getString(R.string.settings_user_agreement_2);
            String agreement_3 = v.getResources().getString(R.string.settings_user_agreement_3);
            String agreement_4 = v.getResources().getString(R.string.settings_user_agreement_4);
            String agreement_5 = v.getResources().getString(R.string.settings_user_agreement_5);
            String agreement_6 = v.getResources().getString(R.string.settings_user_agreement_6);

            String policy = v.getResources().getString(R.string.settings_user_privacy_policy);
            String policy_2 = v.getResources().getString(R.string.settings_user_privacy_policy_2);
            String policy_3 = v.getResources().getString(R.string.settings_user_privacy_policy_3);
            String policy_4 = v.getResources().getString(R.string.settings_user_privacy_policy_4);
            String policy_5 = v.getResources().getString(R.string.settings_user_privacy_policy_5);
            String policy_6 = v.getResources().getString(R.string.settings_user_privacy_policy_6);

            // Only the first part of each text is tested: if either is non-empty, both fields are
            // filled locally, even if the other text is empty.
            if (!TextUtils.isEmpty(agreement)
                    || !TextUtils.isEmpty(policy)) {
                AgreementResponse agreementResponse = new AgreementResponse();

                // Each text is its six resource parts joined in order 1 to 6; for example, parts
                // "A", "B" and four empty strings give "AB".
                agreementResponse.user_agreement = agreement + agreement_2 + agreement_3 + agreement_4 + agreement_5 + agreement_6;
                agreementResponse.privacy_policy = policy + policy_2 + policy_3 + policy_4 + policy_5 + policy_6;

                // Called directly rather than through the network result path; onAgreementSuccess
                // closes the dialog shown above.
                v.onAgreementSuccess(agreementResponse);

            } else {
                getHttpData(SettingsApplication.getApi().getAgreement(), 1);
            }

        } else {
            // Once the flag reads false, the texts are always fetched from the server and the
            // bundled text is not used.
            getHttpData(SettingsApplication.getApi().getAgreement(), 1);
        }
    }

    public void copyright() {
        if (v == null || v.getMyContext() == null)
            return;

        v.showProgressDialog(XSBCoreApplication.getInstance().getString(R.string.xsb_view_loading_string), false);

        getHttpData(SettingsApplication.getApi().getCopyrightNotice(), 2);
    }
}
