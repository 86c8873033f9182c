/*
 * Base SQLite helper that maps models to and from SQL through one shared processor. Each call
 * turns a model and its format array into string bindings, or into a getter that fills the model
 * from rows, then hands the SQL to the processor. Subclasses still supply onCreate and onUpgrade,
 * which SQLiteOpenHelper leaves abstract.
 */
package org.prilarex.mobile.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import org.prilarex.model.IVModel;

abstract public class AVDBOperator extends SQLiteOpenHelper {

	public AVDBOperator(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
	/**
	 * Created on first use over the writable database and then reused, so later calls share one
	 * connection and its transactions.
	 */
	private IVDBProcessor mProcessor;
	public IVDBProcessor getProcessor() {
		if (mProcessor == null)
			mProcessor = new VDBProcessor(getWritableDatabase());
		return mProcessor;
	}
	
	public <T extends IVModel> T selectModel(T model, Object[] formate, String sql, Object[] args) {
		VDBModelGetter getter = new VDBModelGetter(model, formate);
		String[] statements = null;
		// Each binding becomes a string and null stays null, e.g. {5, null} gives {"5", null};
		// null or empty args give null selection arguments.
		if (args != null && args.length > 0) {
			statements = new String[args.length];
			for (int i = 0; i < args.length; ++i) {
				Object o = args[i];
				statements[i] = o != null ? String.valueOf(o) : null;
			}
		}
		boolean has = getProcessor().select(sql, statements, getter);
		// A list model comes back even with no rows, while an object model with no matching row
		// yields null.
		if (has || !model.isObject())
			return model;
		else
			return null;
	}
	
	public <T extends IVModel> T selectModel(T model, Object[] formate, IVModel statement, Object[] statementFormate, String sql, Object[] args) {
		// The bindings here come from the statement model's fields first, then the extra args.
		String[] statements = VDBModelSetter.fillStatement(statement, statementFormate, args);
		VDBModelGetter getter = new VDBModelGetter(model, formate);
		boolean has = getProcessor().select(sql, statements, getter);
		if (has || !model.isObject())
			return model;
		else
			return null;
	}
	
	public long insertModel(IVModel model, Object[] formate, String sql, Object[] args) {
		String[] statements = VDBModelSetter.fillStatement(model, formate, args);
		// Returns the row id of the new row, as read back by the processor.
		return getProcessor().insert(sql, statements);
	}
	
	public void updateModel(IVModel model, Object[] formate, String sql, Object[] args) {
		String[] statements = VDBModelSetter.fillStatement(model, formate, args);
		getProcessor().update(sql, statements);
	}
	
	public void replaceModel(IVModel model, Object[] formate, String sql, Object[] args) {
		String[] statements = VDBModelSetter.fillStatement(model, formate, args);
		getProcessor().replace(sql, statements);
	}
	
	public void deleteModel(IVModel model, Object[] formate, String sql, Object[] args) {
		String[] statements = VDBModelSetter.fillStatement(model, formate, args);
		getProcessor().delete(sql, statements);
	}
	
	public boolean hasModel(IVModel model, Object[] formate, String sql, Object[] args) {
		String[] statements = VDBModelSetter.fillStatement(model, formate, args);
		return getProcessor().hasData(sql, statements);
	}
}
