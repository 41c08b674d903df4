/*
 * Serializable Entity of three booleans, all false until set; the fields are public, so direct
 * writes and the setters change the same state.
 */
package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class FlagSet implements Entity, Serializable {

    public boolean enabled;
    public boolean selected;
    public boolean visible;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * No coupling between flags: setSelected leaves enabled and visible untouched.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
