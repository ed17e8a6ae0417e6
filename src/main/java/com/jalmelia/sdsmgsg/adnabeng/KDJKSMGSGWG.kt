/*
 * Base fragment that inflates the layout from setLayoutResId(), then calls initView and initData
 * once the view exists. Subclasses supply those three.
 */
package com.jalmelia.sdsmgsg.adnabeng

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/** Base of the home fragments: the layout, then the views and the data. */
abstract class KDJKSMGSGWG : Fragment() {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before data arrives, so initData can fill them.
        initView()
        initData()
    }

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()
}
