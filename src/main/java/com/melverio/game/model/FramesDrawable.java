package com.melverio.game.model;

import com.melverio.basketball.GameContext;
import com.melverio.game.model3d.Texture;

public class FramesDrawable extends DrawAble {

    protected Texture[] _textures = null;

    protected float _indexf;
    protected int _index;
    protected float _indexspeed;

    /**
     * animate
     */
    public void update(GameContext contect) {
        float stride = contect.getStride();
        // Wraps the frame position by frame count, into 0 to count. For example, 3 frames with 2.9
        // plus a step of 0.2 gives 0.1, and 0.1 less a step of 0.2 gives 2.9.
        this._indexf = ((this._indexf + stride * this._indexspeed)
                % this._textures.length + this._textures.length) % this._textures.length;
        // A position rounding up to the count is frame 0 again.
        this._index = Math.round(_indexf) % this._textures.length;
    }

}
