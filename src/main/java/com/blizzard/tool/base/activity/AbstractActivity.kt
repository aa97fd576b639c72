package com.blizzard.tool.base.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

/** An activity that shows a view binding, then sets up its views and data. */
abstract class AbstractActivity<VB : ViewBinding> : Activity() {
    protected lateinit var mBinding: VB

    abstract fun inflateBinding(layoutInflater: LayoutInflater): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(layoutInflater)
        setContentView(mBinding.root)
        initView()
        initData()
    }
}
