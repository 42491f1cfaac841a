package com.pelritec.ui;

import android.support.constraint.solver.widgets.analyzer.DependencyNode;
import android.support.constraint.solver.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public class RunGroup {
    public static int instanceCount;
    public ArrayList<WidgetRun> runs = new ArrayList<WidgetRun>();
    public final long computeMaxPosition(DependencyNode startNode, long dis) {
        WidgetRun currentRun = startNode.OooO0Oo;
        if (currentRun instanceof FixedRun) {
            return dis;
        }
        int size = startNode.OooOO0O.size();
        long max_dis = dis;
        for (int i = 0; i < size; i++) {
            Dependency dependency = startNode.OooOO0O.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode node = (DependencyNode) dependency;
                if (node.OooO0Oo != currentRun) {
                    long new_dis = dis + node.OooO0o;
                    max_dis = Math.max(max_dis, computeMaxPosition(node, new_dis));
                }
            }
        }
        if (startNode == currentRun.OooO0oo) {
            long length = currentRun.OooO0Oo();
            DependencyNode opposite = currentRun.OooO;
            long new_dis = dis + length;
            max_dis = Math.max(max_dis, computeMaxPosition(opposite, new_dis));
            max_dis = Math.max(max_dis, new_dis - currentRun.OooO.OooO0o);
        }
        return max_dis;
    }

    public final long computeMinPosition(DependencyNode startNode, long dis) {
        WidgetRun currentRun = startNode.OooO0Oo;
        if (currentRun instanceof FixedRun) {
            return dis;
        }
        int size = startNode.OooOO0O.size();
        long min_dis = dis;
        for (int i = 0; i < size; i++) {
            Dependency dependency = startNode.OooOO0O.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode node = (DependencyNode) dependency;
                if (node.OooO0Oo != currentRun) {
                    long new_dis = dis + node.OooO0o;
                    min_dis = Math.min(min_dis, computeMinPosition(node, new_dis));
                }
            }
        }
        if (startNode == currentRun.OooO) {
            long length = currentRun.OooO0Oo();
            DependencyNode opposite = currentRun.OooO0oo;
            long new_dis = dis - length;
            min_dis = Math.min(min_dis, computeMinPosition(opposite, new_dis));
            min_dis = Math.min(min_dis, new_dis - currentRun.OooO0oo.OooO0o);
        }
        return min_dis;
    }

    public WidgetRun firstRun = null;

    public RunGroup(WidgetRun run, int orientation) {
        instanceCount += 1;
        this.firstRun = run;
    }
}
