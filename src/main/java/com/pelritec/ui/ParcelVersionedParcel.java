package com.pelritec.ui;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

public class ParcelVersionedParcel extends VersionedParcel {

    public final SparseIntArray mPositionLookup = new SparseIntArray();
    public final Parcel mParcel;
    public final int mEnd;
    public final int mStart;
    public final String mPrefix;
    public int mFieldId = -1;
    public int mCurrentField = 0;

    public ParcelVersionedParcel(Parcel p, int start, int end, String prefix) {
        mParcel = p;
        mStart = start;
        mEnd = end;
        mCurrentField = mStart;
        mPrefix = prefix;
    }

    @Override
    public boolean readField(int fieldId) {
        // Each record is a size int, then a field id. The size counts from the size int, so adding
        // it reaches the next record. Searching only moves forward from the last position.
        while (mCurrentField < mEnd) {
            mParcel.setDataPosition(mCurrentField);

            int size = mParcel.readInt();
            int nextField = mParcel.readInt();

            mCurrentField += size;

            if (nextField == fieldId) {
                int fieldStart = mParcel.dataPosition();
                mParcel.setDataPosition(fieldStart);
                return true;
            }
        }

        return false;
    }

    @Override
    public void closeField() {
        // A field id of -1 means no field is open, so the first call writes nothing.
        if (mFieldId >= 0) {
            int offset = mPositionLookup.get(mFieldId);

            int pos = mParcel.dataPosition();
            mParcel.setDataPosition(offset);
            // The length includes the 8-byte header. Example: a 4-byte payload stores 12.
            mParcel.writeInt(pos - offset);
            mParcel.setDataPosition(pos);
        }
    }

    @Override
    public void setOutputField(int fieldId) {
        closeField();

        mFieldId = fieldId;

        mPositionLookup.put(fieldId, mParcel.dataPosition());

        // Placeholder size, replaced by closeField when the next field starts.
        mParcel.writeInt(0);
        mParcel.writeInt(fieldId);
    }
}
