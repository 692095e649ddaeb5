/*
 * Abstract subclass of BaseFragment that declares no members of its own.
 */
package com.gardavik.fragments.requisition;

import com.gardavik.fragments.BaseFragment;

public abstract class BaseRequisitionFragment extends BaseFragment {
}
