/*
 * Stand-in for lecho.lib.hellocharts.model.ColumnChartData of hellocharts-library 1.5.8 as the
 * app's modified copy of that library has it: the real class plus a limit line
 * (setLimited/setLimitedValue/setLimitedValueUnit) that utils/RoundColumnChartRenderer draws.
 * The real class is left out of the unzipped jar (see the pom); the members here are the ones the
 * app and the rest of hellocharts 1.5.8 call.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class ColumnChartData extends AbstractChartData {
    public static final float DEFAULT_FILL_RATIO = 0.75f;
    public static final float DEFAULT_BASE_VALUE = 0.0f;
    private float fillRatio = DEFAULT_FILL_RATIO;
    private float baseValue = DEFAULT_BASE_VALUE;
    private List<Column> columns = new ArrayList<>();
    private boolean isStacked;
    // the limit line: a horizontal line at limitedValue, labelled with the value and its unit
    private boolean isLimited;
    private float limitedValue;
    private String limitedValueUnit = "";

    public ColumnChartData() {
    }

    public ColumnChartData(List<Column> columns) {
        setColumns(columns);
    }

    public ColumnChartData(ColumnChartData data) {
        super(data);
        this.fillRatio = data.fillRatio;
        this.baseValue = data.baseValue;
        this.isStacked = data.isStacked;
        this.isLimited = data.isLimited;
        this.limitedValue = data.limitedValue;
        this.limitedValueUnit = data.limitedValueUnit;
        for (Column column : data.columns) {
            this.columns.add(new Column(column));
        }
    }

    /**
     * What a chart view shows before the app gives it data.
     */
    public static ColumnChartData generateDummyData() {
        List<Column> columns = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            List<SubcolumnValue> values = new ArrayList<>();
            values.add(new SubcolumnValue(i));
            columns.add(new Column(values));
        }
        return new ColumnChartData(columns);
    }

    @Override
    public void update(float scale) {
        for (Column column : columns) {
            column.update(scale);
        }
    }

    @Override
    public void finish() {
        for (Column column : columns) {
            column.finish();
        }
    }

    public List<Column> getColumns() {
        return columns;
    }

    public ColumnChartData setColumns(List<Column> columns) {
        this.columns = columns == null ? new ArrayList<Column>() : columns;
        return this;
    }

    public boolean isStacked() {
        return isStacked;
    }

    public ColumnChartData setStacked(boolean isStacked) {
        this.isStacked = isStacked;
        return this;
    }

    public float getFillRatio() {
        return fillRatio;
    }

    public ColumnChartData setFillRatio(float fillRatio) {
        this.fillRatio = Math.max(0f, Math.min(1f, fillRatio));
        return this;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public ColumnChartData setLimited(boolean isLimited) {
        this.isLimited = isLimited;
        return this;
    }

    public float getLimitedValue() {
        return limitedValue;
    }

    public ColumnChartData setLimitedValue(float limitedValue) {
        this.limitedValue = limitedValue;
        return this;
    }

    public String getLimitedValueUnit() {
        return limitedValueUnit;
    }

    public ColumnChartData setLimitedValueUnit(String limitedValueUnit) {
        this.limitedValueUnit = limitedValueUnit == null ? "" : limitedValueUnit;
        return this;
    }
}
