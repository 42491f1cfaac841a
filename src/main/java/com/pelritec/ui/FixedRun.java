package com.pelritec.ui;

import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.analyzer.DependencyNode;
import android.support.constraint.solver.widgets.analyzer.WidgetRun;

/**
 * A run for barrier widgets. Every other widget type skips the setup in OooO00o().
 */
public class FixedRun extends WidgetRun {

    public FixedRun(ConstraintWidget widget) {
        super(widget);
    }

    /**
     * Links this run's node and the given node to each other.
     *
     * @param node the node to link
     */
    public final void addTarget(DependencyNode node) {
        this.OooO0oo.OooOO0O.add(node);
        node.OooOO0o.add(this.OooO0oo);
    }

    @Override
    public void OooO0OO() {
        // Clears OooO0OO before calling OooO0oo.OooO00o().
        this.OooO0OO = null;
        this.OooO0oo.OooO00o();
    }

    @Override
    public boolean OooO0o0() {
        // Always reports false.
        return false;
    }

    @Override
    public void OooO00o() {

        if (!(this.OooO0O0 instanceof BarrierWidget)) {
            return;
        }
        // Set before the switch, so it is true for every barrier type, including types outside 0
        // to 3.
        this.OooO0oo.OooO0O0 = true;
        BarrierWidget barrier = (BarrierWidget) this.OooO0O0;
        int type = barrier.barrierType;
        boolean allowsGoneWidget = barrier.allowsGoneWidget;
        // a visibility of 8 marks a gone widget
        switch (type) {
            // Type 0 is LEFT and uses each member's OooO0Oo.OooO0oo. Type 1 is RIGHT and uses
            // OooO0Oo.OooO. Types 2 and 3 (TOP and BOTTOM) use OooO0o0 the same way.
            case 0: {
                this.OooO0oo.OooO0o0 = DependencyNode.Type.LEFT;
                for (int i = 0; i < barrier.widgetCount; i++) {
                    ConstraintWidget widget = barrier.widgets[i];
                    // Skipped members get no link and do not count toward min or max.
                    if (!allowsGoneWidget && widget.OooooOO == 8) {
                        continue;
                    }
                    DependencyNode target = widget.OooO0Oo.OooO0oo;
                    target.OooOO0O.add(this.OooO0oo);
                    // Only member nodes go into OooOO0o, which the min and max pass reads. The
                    // barrier widget's own nodes are linked the other way by addTarget, so they
                    // stay out of that list.
                    this.OooO0oo.OooOO0o.add(target);
                }
                // Links the barrier's own start and end nodes on the same axis.
                addTarget(this.OooO0O0.OooO0Oo.OooO0oo);
                addTarget(this.OooO0O0.OooO0Oo.OooO);
                break;
            }
            case 2: {
                this.OooO0oo.OooO0o0 = DependencyNode.Type.TOP;
                for (int i = 0; i < barrier.widgetCount; i++) {
                    ConstraintWidget widget = barrier.widgets[i];
                    if (!allowsGoneWidget && widget.OooooOO == 8) {
                        continue;
                    }
                    DependencyNode target = widget.OooO0o0.OooO0oo;
                    target.OooOO0O.add(this.OooO0oo);
                    this.OooO0oo.OooOO0o.add(target);
                }
                addTarget(this.OooO0O0.OooO0o0.OooO0oo);
                addTarget(this.OooO0O0.OooO0o0.OooO);
                break;
            }
            case 1: {
                this.OooO0oo.OooO0o0 = DependencyNode.Type.RIGHT;
                for (int i = 0; i < barrier.widgetCount; i++) {
                    ConstraintWidget widget = barrier.widgets[i];
                    if (!allowsGoneWidget && widget.OooooOO == 8) {
                        continue;
                    }
                    DependencyNode target = widget.OooO0Oo.OooO;
                    target.OooOO0O.add(this.OooO0oo);
                    this.OooO0oo.OooOO0o.add(target);
                }
                addTarget(this.OooO0O0.OooO0Oo.OooO0oo);
                addTarget(this.OooO0O0.OooO0Oo.OooO);
                break;
            }
            case 3: {
                this.OooO0oo.OooO0o0 = DependencyNode.Type.BOTTOM;
                for (int i = 0; i < barrier.widgetCount; i++) {
                    ConstraintWidget widget = barrier.widgets[i];
                    if (!allowsGoneWidget && widget.OooooOO == 8) {
                        continue;
                    }
                    DependencyNode target = widget.OooO0o0.OooO;
                    target.OooOO0O.add(this.OooO0oo);
                    this.OooO0oo.OooOO0o.add(target);
                }
                addTarget(this.OooO0O0.OooO0o0.OooO0oo);
                addTarget(this.OooO0O0.OooO0o0.OooO);
                break;
            }
        }
    }

    @Override
    public void OooO0O0() {

        if (this.OooO0O0 instanceof BarrierWidget) {
            BarrierWidget barrier = (BarrierWidget) this.OooO0O0;
            int type = barrier.barrierType;
            // Types 0 and 1 write the result to OoooOOO_2. Types 2 and 3 write it to OoooOOo.
            if (type == 0 || type == 1) {
                this.OooO0O0.OoooOOO_2 = this.OooO0oo.OooO0oO;
            } else {
                this.OooO0O0.OoooOOo = this.OooO0oo.OooO0oO;
            }
        }

    }

    @Override
    public void OooO00o(NodeDependency dependency) {

        // The cast has no check, so this must only run when OooO0O0 is a BarrierWidget.
        BarrierWidget barrier = (BarrierWidget) this.OooO0O0;
        int type = barrier.barrierType;
        // -1 means no value yet. With no nodes, min stays -1 and max stays 0.
        int min = -1;
        int max = 0;
        for (DependencyNode node : this.OooO0oo.OooOO0o) {
            int value = node.OooO0oO;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // Types 0 and 2 use the smallest member value and types 1 and 3 the largest. Values 10 and
        // 40 with margin 5 give 15 for types 0 and 2, and 45 for types 1 and 3.
        if (type == 0 || type == 2) {
            this.OooO0oo.OooO00o(min + barrier.margin);
        } else {
            this.OooO0oo.OooO00o(max + barrier.margin);
        }
    }
}
