/*
 * Shows the about page and wires its three entries to click listeners that each get this fragment.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.AboutBinding
import com.bluntaggrav.delibe.R

class AboutFragment : BindingFragment<AboutBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AboutBinding {
        // Inflates without a parent, so container is never used here.
        return AboutBinding.bind(inflater.inflate(R.layout.fragment_about, null, false))
    }

    override fun initViews() {
        mBinding.tvIcp.setOnClickListener(IcpClickListener(this))
        mBinding.tvPrivacy.setOnClickListener(PrivacyClickListener(this))
        mBinding.tvUserAgreement.setOnClickListener(UserAgreementClickListener(this))
    }

    override fun initData() {}
}
