/* Plain map for BingMap.html and BingMapUnScroll.html: no online map control, it draws its own area and
   pins from latitude/longitude and answers the calls of the app through window.MapListener. */
var M = document.getElementById('map'), c = {lat: 0, lng: 0}, k = 3000, pins = [], route = null;

function L(name) {
  var a = [].slice.call(arguments, 1).map(String);
  if (window.MapListener && MapListener[name]) MapListener[name].apply(MapListener, a);
}

function xy(p) {
  return [(p.lng - c.lng) * k * Math.cos(c.lat * Math.PI / 180) + M.clientWidth / 2, (c.lat - p.lat) * k + M.clientHeight / 2];
}

function at(x, y) {
  return {lat: c.lat - (y - M.clientHeight / 2) / k, lng: c.lng + (x - M.clientWidth / 2) / (k * Math.cos(c.lat * Math.PI / 180))};
}

function draw() {
  M.innerHTML = '';
  var g = xy({lat: 0, lng: 0});
  M.style.backgroundPosition = g[0] % 40 + 'px ' + g[1] % 40 + 'px';
  if (route) {
    var a = xy(route[0]), b = xy(route[1]), d = document.createElement('div');
    d.className = 'route';
    d.style.cssText = 'left:' + a[0] + 'px;top:' + a[1] + 'px;width:' + Math.hypot(b[0] - a[0], b[1] - a[1])
        + 'px;transform:rotate(' + Math.atan2(b[1] - a[1], b[0] - a[0]) + 'rad)';
    M.appendChild(d);
  }
  pins.forEach(function (p) {
    var q = xy(p), d = document.createElement('div');
    d.className = 'pin ' + p.kind;
    d.style.left = q[0] + 'px';
    d.style.top = q[1] + 'px';
    d.textContent = p.label || '';
    if (p.tap) d.onclick = function (e) { e.stopPropagation(); p.tap(); };
    M.appendChild(d);
  });
}

/* Centres on the pins and zooms so that all of them show. */
function fit() {
  var ok = pins.filter(function (p) { return p.lat || p.lng; });
  if (!ok.length) return draw();
  var la = ok.map(function (p) { return p.lat; }), ln = ok.map(function (p) { return p.lng; });
  c = {lat: (Math.max.apply(0, la) + Math.min.apply(0, la)) / 2, lng: (Math.max.apply(0, ln) + Math.min.apply(0, ln)) / 2};
  var w = (Math.max.apply(0, ln) - Math.min.apply(0, ln)) * Math.cos(c.lat * Math.PI / 180), h = Math.max.apply(0, la) - Math.min.apply(0, la);
  k = Math.min(3000, (M.clientWidth - 80) / (w || 1e-9), (M.clientHeight - 120) / (h || 1e-9));
  draw();
}

function pin(lat, lng, kind, label, tap) {
  pins.push({lat: +lat, lng: +lng, kind: kind, label: label, tap: tap});
}

function miles(d) {
  var v = d ? parseFloat(d.value) : NaN;
  return isNaN(v) ? 'undefined' : v.toFixed(2);
}

function setMapView(v) {
  document.body.className = ['road', 'aerial', 'hybrid'][v] || 'road';
}

function setCurrentLocation(lat, lng, img) {
  pins = [];
  route = null;
  pin(lat, lng, /current/.test(img) ? 'me' : /vehicle/.test(img) ? 'car' : 'poi');
  c = {lat: +lat, lng: +lng};
  draw();
  L('onCurrentLocationChanged', lat, lng);
}

function findZoomLocation(text) {
  L('onZoomLocationForPOISearch', c.lat, c.lng, text);
}

function places(type, list, name, number, lat, lng) {
  pins = [];
  route = null;
  if (+lat || +lng) pin(lat, lng, 'me');
  list.forEach(function (p) {
    var q = p.geoAddress.coordinate;
    pin(q.latitude, q.longitude, 'poi', (p.isFavorite ? '\u2605 ' : '') + (p.name || ''), function () {
      L('onMapSelectedLocationDetail', type, JSON.stringify(p), miles(p.distance), name === null ? p.name || '' : name,
          number === null ? p.phoneNumber || '' : number, JSON.stringify(list), p.distance ? p.distance.unit : '');
    });
  });
  fit();
  L('onSearchLocationLoaded');
}

function setSearchLocation(type, list, lat, lng) {
  places(type, list, null, null, lat, lng);
}

function setMultiContactLocation(type, name, number, list, lat, lng) {
  places(type, list, name, number, lat, lng);
}

/* One contact's place: name, number, address, lat, lng, distance unit and value. */
function searchContactLocation(name, number, address, lat, lng, unit, value) {
  pins = [];
  route = null;
  var p = {name: name, number: number, address: address, unit: unit, latitude: lat, longitude: lng};
  pin(lat, lng, 'poi', name, function () {
    L('onMapSelectedLocationDetail', 'ContactPinAddress', JSON.stringify(p), value, name, number, '', value);
  });
  fit();
  L('onSearchLocationLoaded');
}

function setVehicleAndCurrentLocation(type, vLat, vLng, address, lat, lng, dist, unit, show, nickName) {
  pins = [];
  route = null;
  if (+lat || +lng) pin(lat, lng, 'me');
  pin(vLat, vLng, 'car', nickName, function () {
    L('onMapSelectedLocationDetail', type, address, unit === 'km' && dist !== 'undefined' ? dist / 1.609344 : dist, vLat, vLng, '', unit);
  });
  fit();
}

function MakeRouteByLatLng(sLat, sLng, dLat, dLng) {
  pins = [];
  pin(sLat, sLng, 'me');
  pin(dLat, dLng, 'car');
  route = [pins[0], pins[1]];
  fit();
}

function zoom(f) {
  k = Math.max(1, Math.min(200000, k * f));
  draw();
  moved();
}

function moved() {
  var r = at(M.clientWidth, M.clientHeight);
  L('onMapChanged', c.lat, c.lng);
  L('onMapLocationForTraffic', c.lat, c.lng, r.lat, r.lng);
}

if (!window.fixedMap) {
  var drag = null;
  M.onpointerdown = function (e) { drag = [e.clientX, e.clientY, c]; };
  M.onpointermove = function (e) {
    if (!drag || Math.hypot(e.clientX - drag[0], e.clientY - drag[1]) < 5) return;
    c = drag[2];
    c = at(M.clientWidth / 2 - e.clientX + drag[0], M.clientHeight / 2 - e.clientY + drag[1]);
    draw();
  };
  M.onpointerup = M.onpointercancel = function (e) {
    if (drag && (drag[2].lat !== c.lat || drag[2].lng !== c.lng)) moved();
    drag = null;
  };
}
setMapView(0);
draw();
L('onMapInitiated');
L('onMapLoaded');
