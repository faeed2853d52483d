// The page side of the app's JS bridge. The app calls JYNativeJsBridge.callHandler(json) and
// JYNativeJsBridge.responseHandler(json); the page calls JYNativeJsBridge.send(name, data, cb)
// and registers its own handlers with JYNativeJsBridge.registerHandler(name, fn(data, respond)).
// Messages to the app are requests to https://__jy_sdk_jsb_queue_message__, which the app's web
// view client catches; it decodes the whole address once, then each value, so values are encoded
// twice.
(function () {
    if (window.JYNativeJsBridge) {
        return;
    }
    var QUEUE_URL = 'https://__jy_sdk_jsb_queue_message__?';
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;

    function toNative(message) {
        var query = [];
        for (var key in message) {
            if (message[key] !== undefined && message[key] !== null) {
                query.push(key + '=' + encodeURIComponent(encodeURIComponent(String(message[key]))));
            }
        }
        var request = new XMLHttpRequest();
        request.open('GET', QUEUE_URL + query.join('&'), true);
        request.send();
    }

    window.JYNativeJsBridge = {
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        send: function (handlerName, data, callback) {
            var callbackId = 'js_cb_' + (uniqueId++) + '_' + new Date().getTime();
            if (callback) {
                callbacks[callbackId] = callback;
            }
            toNative({handlerName: handlerName, data: data, callbackId: callbackId, type: 0});
        },
        callHandler: function (json) {
            var message = JSON.parse(json);
            var handler = handlers[message.handlerName];
            if (!handler) {
                return;
            }
            handler(message.data, function (responseData) {
                toNative({responseId: message.callbackId, responseData: responseData});
            });
        },
        responseHandler: function (json) {
            var message = JSON.parse(json);
            var callback = callbacks[message.responseId];
            if (callback) {
                delete callbacks[message.responseId];
                callback(message.responseData);
            }
        }
    };
})();
