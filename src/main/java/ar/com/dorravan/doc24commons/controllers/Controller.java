/*
 * Base class that gives subclasses a database controller and an API controller. Each is built on
 * its first request from the stored context, and then reused. The API one also gets the endpoint
 * passed to the constructor.
 */
package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;

public class Controller {

    private Context _context;
    private DbController _dbController;
    private ApiController _apiController;

    private String endpoint;

    public Controller(Context context, String endpoint) {
        this._context = context;
        this.endpoint = endpoint;
    }


    protected DbController db() {
        if (_dbController == null) {
            _dbController = new DbController(_context);
        }
        return _dbController;
    }

    protected ApiController api() {
        if (_apiController == null) {
            _apiController = new ApiController(_context, endpoint);
        }
        return _apiController;
    }
}
