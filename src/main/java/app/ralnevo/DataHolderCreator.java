/*
 * Rebuilds a DataHolder from a parcel written in the safe parcel layout and then fills the lookup
 * data it needs. The object header gives the end position, and fields are read by id until that
 * position. A field that never appears keeps its default of null or zero. After construction the
 * method puts each string of r into s under its index, and stores in w the row offset at which
 * each window of t starts.
 */
package app.ralnevo;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // i starts at zero here and indexes the windows in the final loop.
        int i = 0;
        String[] columns = null;
        CursorWindow[] windows = null;
        Bundle bundle = null;
        int versionCode = 0;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) readInt) {
                case 1:
                    columns = SafeParcelReader.createStringArray(parcel, readInt);
                    break;
                case 2:
                    windows = SafeParcelReader.createTypedArray(parcel, readInt, CursorWindow.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                // Unknown field ids are skipped, so a parcel with extra fields still decodes.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        DataHolder dataHolder = new DataHolder(versionCode, columns, windows, statusCode, bundle);
        // Map each column name to its index.
        dataHolder.s = new Bundle();
        int columnIndex = 0;
        while (true) {
            String[] holderColumns = dataHolder.r;
            if (columnIndex >= holderColumns.length) {
                break;
            }
            dataHolder.s.putInt(holderColumns[columnIndex], columnIndex);
            columnIndex++;
        }
        // Record the row offset at which each cursor window begins.
        dataHolder.w = new int[dataHolder.t.length];
        int rowOffset = 0;
        while (true) {
            CursorWindow[] holderWindows = dataHolder.t;
            if (i >= holderWindows.length) {
                return dataHolder;
            }
            dataHolder.w[i] = rowOffset;
            // Each window adds its rows minus any rows already counted. With windows starting at 0
            // and 8 that hold 10 and 5 rows, w becomes {0, 10}. rowOffset goes to 10, then to 10 +
            // 5 - (10 - 8) = 13, so the two rows in the overlap are counted once.
            rowOffset += holderWindows[i].getNumRows() - (rowOffset - holderWindows[i].getStartPosition());
            i++;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed DataHolder array of the requested size, which Parcelable.Creator needs
        // when reading arrays of this type.
        return new DataHolder[i];
    }
}
