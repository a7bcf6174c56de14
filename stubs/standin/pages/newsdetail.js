// Stand-in for the article page's script (the server's newsdetail script): a tap on a picture hands the page's pictures ("HEADER:" then each address and "@:@") and the tapped one to the app's bridge.
document.addEventListener('click', function (e) {
  if (e.target.tagName !== 'IMG' || !window.xsb) return;
  var pictures = Array.prototype.slice.call(document.images);
  xsb.openImage('HEADER:' + pictures.map(function (img) { return img.src + '@:@'; }).join(''), e.target.src, pictures.indexOf(e.target));
});
