// Stand-in for the cocos2d-android engine's node: keeps the tree, positions and tags, draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    private final List<CCNode> children = new ArrayList<CCNode>();
    private int zOrder;
    private int tag;
    private CGPoint position = CGPoint.ccp(0, 0);
    protected CGSize contentSize = new CGSize(0, 0);
    boolean scheduled;

    public void addChild(CCNode node) {
        addChild(node, 0);
    }

    /**
     * Appends without sorting children by z or setting a parent, unlike the engine.
     */
    public void addChild(CCNode node, int z) {
        node.zOrder = z;
        children.add(node);
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public CGPoint getPosition() {
        return position;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    /** From now on the director calls update each frame while this node is in the running scene. */
    public void scheduleUpdate() {
        // Here it only sets this flag, and nothing calls update.
        scheduled = true;
    }

    public void update(float dt) {
    }
}
