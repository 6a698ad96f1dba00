package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Profile edit callbacks; recordStartTime and saveDuration bracket the time spent on screen.
 */
public interface ProfileEditView extends BaseView {

    public void showAvatarPicker();
    
    public void setName(String name);

    public void setEnabled(boolean enabled);

    public void setEmail(String email);

    public void showSexDialog();

    public void setSelected(boolean selected);

    public void setOpen(boolean open);

    public void recordStartTime();

    void saveDuration();
}
