/*
 * Empty abstract generic base type with no fields and no behaviour.
 */
package de.fensario.scangoru.data;

public abstract class ScanGoruData<T> {

    public <T> ScanGoruData() {
    }

}
