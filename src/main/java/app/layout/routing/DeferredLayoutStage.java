/*
 * Splices itself in as the owner's child, so a layout run through the owner only asks the wrapped
 * child whether it can lay out and records any refusal; canLayout then restores the wrapped child
 * and reports that flag.
 */
package app.layout.routing;

import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.StageOwner;
import app.layout.StageParent;

class DeferredLayoutStage extends LayoutStage {
    boolean layoutAllowed;
    StageParent wrapped;
    StageOwner owner;

    {
         layoutAllowed = true;
    }


    DeferredLayoutStage(StageOwner stageowner) {
        super(stageowner.getChild());
        owner = stageowner;
        wrapped = stageowner.getChild();
        stageowner.setChild(this);
    }

    public void doLayout(LayoutGraph layoutgraph) {
        if(!getChild().canLayout(layoutgraph))
            layoutAllowed = false;
    }

    public boolean canLayout(LayoutGraph layoutgraph) {
        owner.setChild(wrapped);
        return layoutAllowed;
    }

}
